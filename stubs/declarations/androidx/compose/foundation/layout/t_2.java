// Compile-time declaration of androidx.compose.foundation.layout.SizeKt (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

/**
 * All nine methods throw UnsupportedOperationException instead of returning sized Modifiers, as
 * Compose's SizeKt does.
 */
public final class t_2 {
    public static androidx.compose.ui.e_2 c(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 f(androidx.compose.ui.Modifier p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 h(androidx.compose.ui.Modifier p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 i(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 n(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 r(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 t(androidx.compose.ui.Modifier p0, float p1, float p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 v(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment.Vertical p1, boolean p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 z(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment.Horizontal p1, boolean p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
}
