// Compile-time declaration of androidx.compose.material3.AppBarKt (see stubs/mapping.txt).
package q0;

public final class AppBarKt {
    /**
     * Throws, unlike Compose's TopAppBar, which draws an app bar.
     */
    public static void TopAppBar(kotlin.jvm.functions.Function2 p0, androidx.compose.ui.Modifier p1, kotlin.jvm.functions.Function2 p2, kotlin.jvm.functions.Function3 p3, androidx.compose.foundation.layout.WindowInsets p4, TopAppBarColors p5, androidx.compose.material3.TopAppBarScrollBehavior p6, androidx.compose.runtime.Composer p7, int p8, int p9) { throw new UnsupportedOperationException(); }
}
