// Compile-time declaration of androidx.compose.foundation.layout.ColumnScopeInstance (see stubs/mapping.txt).
package b0;

public final class j_2 implements i_2 {
    public static j_2 a;
    public androidx.compose.ui.e_2 b(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment.Horizontal p1) { throw new UnsupportedOperationException(); }
}
