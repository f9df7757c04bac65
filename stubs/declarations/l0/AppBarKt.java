// Compile-time declaration of androidx.compose.material.AppBarKt (see stubs/mapping.txt).
package l0;

public final class AppBarKt {
    /**
     * Throws, whereas Compose's TopAppBar composes a bar.
     */
    public static void TopAppBar(kotlin.jvm.functions.Function2 p0, androidx.compose.ui.Modifier p1, kotlin.jvm.functions.Function2 p2, kotlin.jvm.functions.Function3 p3, long p4, long p5, float p6, androidx.compose.runtime.Composer p7, int p8, int p9) { throw new UnsupportedOperationException(); }
}
