// Compile-time declaration of androidx.compose.ui.layout.LayoutKt (see stubs/mapping.txt).
package measure;

public final class LayoutKt {
    public static y1.v_2.F3 b(androidx.compose.ui.Modifier modifier) { throw null; }
}
