// Compile-time declaration of androidx.compose.ui.res.PainterResources_androidKt (see stubs/mapping.txt).
package d2;

public final class e_2 {
    public static o1.c_2 d(int id, androidx.compose.runtime.Composer composer, int changed) { throw null; }
}
