// Compile-time declaration of androidx.compose.ui.layout.LayoutKt (see stubs/mapping.txt).
package y1;

public final class v_2 {
    public static F3 b(androidx.compose.ui.Modifier modifier) { throw null; }

    /** kotlin.jvm.functions.Function3 under both names that the code assigns it to. */
    public interface F3 extends uk.q_2, uk.Function3 {
    }
}
