// Compile-time declaration of androidx.compose.ui.res.StringResources_androidKt (see stubs/mapping.txt).
package d2;

public final class h_2 {
    public static String a(int id, androidx.compose.runtime.Composer composer, int changed) { throw null; }
    public static String b(int id, Object[] args, androidx.compose.runtime.Composer composer, int changed) { throw null; }
}
