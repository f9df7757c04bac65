// Compile-time declaration of androidx.compose.foundation.layout.BoxKt (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

/**
 * Throws instead of returning a MeasurePolicy.
 */
public final class f_2 {
    public static y1.MeasurePolicy g(androidx.compose.ui.Alignment p0, boolean p1, androidx.compose.runtime.Composer p2, int p3) { throw new UnsupportedOperationException(); }
}
