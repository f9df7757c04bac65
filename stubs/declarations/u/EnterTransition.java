// Compile-time declaration of androidx.compose.animation.EnterTransition (see stubs/mapping.txt).
package u;

public abstract class EnterTransition {
    public EnterTransition c(EnterTransition p0) { throw new UnsupportedOperationException(); }
}
