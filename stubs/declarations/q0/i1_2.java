// Compile-time declaration of androidx.compose.material3.SurfaceKt (see stubs/mapping.txt).
package q0;

public final class i1_2 {
    public static void a(androidx.compose.ui.Modifier p0, androidx.compose.ui.graphics.Shape p1, long p2, long p3, float p4, float p5, androidx.compose.foundation.BorderStroke p6, kotlin.jvm.functions.Function2 p7, androidx.compose.runtime.Composer p8, int p9, int p10) { throw new UnsupportedOperationException(); }
}
