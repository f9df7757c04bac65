// Compile-time declaration of androidx.compose.ui.res.StringResources_androidKt (see stubs/mapping.txt).
package d2;

public final class StringResources_androidKt {
    /**
     * Throws NullPointerException, unlike Compose, which returns the string.
     */
    public static String stringResource(int id, androidx.compose.runtime.Composer composer, int changed) { throw null; }
    public static String a(int id, androidx.compose.runtime.Composer composer, int changed) { throw null; }
}
