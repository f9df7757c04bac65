// Compile-time declaration of androidx.compose.material.IconKt (see stubs/mapping.txt).
package l0;

/**
 * Both methods throw, whereas Compose's Icon functions draw the given image.
 */
public final class IconKt {
    public static void a(androidx.compose.ui.graphics.painter.Painter p0, String p1, androidx.compose.ui.Modifier p2, long p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
    public static void b(androidx.compose.ui.graphics.vector.ImageVector p0, String p1, androidx.compose.ui.Modifier p2, long p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
}
