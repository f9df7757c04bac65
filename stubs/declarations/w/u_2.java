// Compile-time declaration of androidx.compose.foundation.ImageKt (see stubs/mapping.txt).
package w;

/**
 * Both throw UnsupportedOperationException where Compose's Image draws a painter or bitmap.
 */
public final class u_2 {
    public static void a(androidx.compose.ui.graphics.painter.Painter p0, String p1, androidx.compose.ui.Modifier p2, androidx.compose.ui.Alignment p3, androidx.compose.ui.layout.ContentScale p4, float p5, androidx.compose.ui.graphics.ColorFilter p6, androidx.compose.runtime.Composer p7, int p8, int p9) { throw new UnsupportedOperationException(); }
    public static void b(androidx.compose.ui.graphics.ImageBitmap p0, String p1, androidx.compose.ui.Modifier p2, androidx.compose.ui.Alignment p3, androidx.compose.ui.layout.ContentScale p4, float p5, androidx.compose.ui.graphics.ColorFilter p6, int p7, androidx.compose.runtime.Composer p8, int p9, int p10) { throw new UnsupportedOperationException(); }
}
