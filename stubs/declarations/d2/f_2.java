// Compile-time declaration of androidx.compose.ui.res.PrimitiveResources_androidKt (see stubs/mapping.txt).
package d2;

public final class f_2 {
    public static float a(int id, androidx.compose.runtime.Composer composer, int changed) { throw null; }
}
