// Compile-time declaration of androidx.compose.animation.ExitTransition (see stubs/mapping.txt).
package u;

public abstract class ExitTransition {
    public ExitTransition c(ExitTransition p0) { throw new UnsupportedOperationException(); }
}
