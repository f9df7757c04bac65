// Compile-time declaration of androidx.compose.ui.res.PrimitiveResources_androidKt (see stubs/mapping.txt).
package androidx.compose.ui.res;

public final class DimensionResources_androidKt {
    public static float dimensionResource(int id, androidx.compose.runtime.Composer composer, int changed) { throw null; }
}
