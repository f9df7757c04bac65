// Compile-time declaration of androidx.compose.ui.res.PainterResources_androidKt (see stubs/mapping.txt).
package d2;

public final class PainterResources_androidKt {
    /**
     * Throws NullPointerException, unlike Compose, which returns a painter.
     */
    public static o1.Painter painterResource(int id, androidx.compose.runtime.Composer composer, int changed) { throw null; }
    public static o1.Painter d(int id, androidx.compose.runtime.Composer composer, int changed) { throw null; }
}
