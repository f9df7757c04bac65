// Compile-time declaration of androidx.compose.ui.res.ColorResources_androidKt (see stubs/mapping.txt).
package d2;

public final class ColorResources {
    public static long colorResource(int id, androidx.compose.runtime.Composer composer, int changed) { throw null; }
}
