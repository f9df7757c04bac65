// Compile-time declaration of androidx.compose.foundation.layout.ColumnKt (see stubs/mapping.txt).
package b0;

/**
 * Both methods throw instead of returning a column MeasurePolicy.
 */
public final class ColumnKt {
    public static y1.MeasurePolicy a(androidx.compose.foundation.layout.Arrangement.Vertical p0, androidx.compose.ui.Alignment.Horizontal p1, androidx.compose.runtime.Composer p2, int p3) { throw new UnsupportedOperationException(); }
    public static y1.MeasurePolicy columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Vertical p0, androidx.compose.ui.Alignment.Horizontal p1, androidx.compose.runtime.Composer p2, int p3) { throw new UnsupportedOperationException(); }
}
