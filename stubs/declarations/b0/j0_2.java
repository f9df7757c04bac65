// Compile-time declaration of androidx.compose.foundation.layout.RowKt (see stubs/mapping.txt).
package b0;

public final class j0_2 {
    public static y1.MeasurePolicy a(androidx.compose.foundation.layout.Arrangement.Horizontal p0, androidx.compose.ui.Alignment.Vertical p1, androidx.compose.runtime.Composer p2, int p3) { throw new UnsupportedOperationException(); }
}
