// Compile-time declaration of androidx.compose.material.MaterialThemeKt (see stubs/mapping.txt).
package l0;

public final class p1_2 {
    /**
     * Throws; Compose's MaterialTheme applies the theme to content.
     */
    public static void a(x_2 p0, androidx.compose.material.Typography p1, androidx.compose.material.Shapes p2, kotlin.jvm.functions.Function2 p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
}
