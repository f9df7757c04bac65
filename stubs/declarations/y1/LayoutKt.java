// Compile-time declaration of androidx.compose.ui.layout.LayoutKt (see stubs/mapping.txt).
package y1;

/**
 * Each throws NullPointerException instead of returning a function.
 */
public final class LayoutKt {
    public static v_2.F3 b(androidx.compose.ui.Modifier modifier) { throw null; }
    public static v_2.F3 materializerOf(androidx.compose.ui.Modifier modifier) { throw null; }
    public static v_2.F3 modifierMaterializerOf(androidx.compose.ui.Modifier modifier) { throw null; }
}
