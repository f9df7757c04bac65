// Compile-time declaration of androidx.compose.foundation.layout.RowScope (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

public interface RowScope {
    public androidx.compose.ui.Modifier align(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment.Vertical p1);
    /**
     * weight$default throws; Compose returns a weighted modifier.
     */
    public static androidx.compose.ui.Modifier weight$default(RowScope p0, androidx.compose.ui.Modifier p1, float p2, boolean p3, int p4, Object p5) { throw new UnsupportedOperationException(); }
}
