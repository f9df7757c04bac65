// Compile-time declaration of androidx.compose.material.ProgressIndicatorKt (see stubs/mapping.txt).
package l0;

public final class y1_2 {
    /**
     * Throws; the Compose function draws a progress indicator.
     */
    public static void a(androidx.compose.ui.Modifier p0, long p1, float p2, long p3, int p4, androidx.compose.runtime.Composer p5, int p6, int p7) { throw new UnsupportedOperationException(); }
}
