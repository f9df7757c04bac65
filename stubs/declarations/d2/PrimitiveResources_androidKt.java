// Compile-time declaration of androidx.compose.ui.res.PrimitiveResources_androidKt (see stubs/mapping.txt).
package d2;

public final class PrimitiveResources_androidKt {
    public static float dimensionResource(int id, androidx.compose.runtime.Composer composer, int changed) { throw null; }
}
