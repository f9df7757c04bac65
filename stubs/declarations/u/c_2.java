// Compile-time declaration of androidx.compose.animation.AnimatedVisibilityKt (see stubs/mapping.txt).
package u;

/**
 * Both throw UnsupportedOperationException rather than animating content as Compose does.
 */
public final class c_2 {
    public static void e(b0.k0_2 p0, boolean p1, androidx.compose.ui.Modifier p2, EnterTransition p3, ExitTransition p4, String p5, kotlin.jvm.functions.Function3 p6, androidx.compose.runtime.Composer p7, int p8, int p9) { throw new UnsupportedOperationException(); }
    public static void f(boolean p0, androidx.compose.ui.Modifier p1, EnterTransition p2, ExitTransition p3, String p4, kotlin.jvm.functions.Function3 p5, androidx.compose.runtime.Composer p6, int p7, int p8) { throw new UnsupportedOperationException(); }
}
