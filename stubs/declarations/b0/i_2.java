// Compile-time declaration of androidx.compose.foundation.layout.ColumnScope (see stubs/mapping.txt).
package b0;

public interface i_2 {
    public androidx.compose.ui.e_2 b(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment.Horizontal p1);
    public static androidx.compose.ui.e_2 c(i_2 p0, androidx.compose.ui.Modifier p1, float p2, boolean p3, int p4, Object p5) { throw new UnsupportedOperationException(); }
}
