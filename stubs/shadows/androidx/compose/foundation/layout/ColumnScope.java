// Compile-time declaration of androidx.compose.foundation.layout.ColumnScope (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

public interface ColumnScope {
    /**
     * Throws; Compose returns a weighted modifier.
     */
    public static androidx.compose.ui.Modifier weight$default(ColumnScope p0, androidx.compose.ui.Modifier p1, float p2, boolean p3, int p4, Object p5) { throw new UnsupportedOperationException(); }
}
