// Compile-time declaration of androidx.compose.animation.AnimatedVisibilityKt (see stubs/mapping.txt).
package u;

/**
 * Both throw UnsupportedOperationException; Compose's AnimatedVisibility instead animates its
 * content in and out.
 */
public final class AnimatedVisibilityKt {
    public static void f(boolean p0, androidx.compose.ui.Modifier p1, androidx.compose.animation.EnterTransition p2, androidx.compose.animation.ExitTransition p3, String p4, kotlin.jvm.functions.Function3 p5, androidx.compose.runtime.Composer p6, int p7, int p8) { throw new UnsupportedOperationException(); }
    public static void AnimatedVisibility(b0.ColumnScope p0, boolean p1, androidx.compose.ui.Modifier p2, androidx.compose.animation.EnterTransition p3, androidx.compose.animation.ExitTransition p4, String p5, kotlin.jvm.functions.Function3 p6, androidx.compose.runtime.Composer p7, int p8, int p9) { throw new UnsupportedOperationException(); }
}
