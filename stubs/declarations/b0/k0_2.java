// Compile-time declaration of androidx.compose.foundation.layout.RowScope (see stubs/mapping.txt).
package b0;

public interface k0_2 extends androidx.compose.foundation.layout.RowScope {
    public androidx.compose.ui.e_2 c(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment.Vertical p1);
    public static androidx.compose.ui.e_2 b(androidx.compose.foundation.layout.RowScope p0, androidx.compose.ui.Modifier p1, float p2, boolean p3, int p4, Object p5) { throw new UnsupportedOperationException(); }
}
