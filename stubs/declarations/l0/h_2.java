// Compile-time declaration of androidx.compose.material.AndroidMenu_androidKt (see stubs/mapping.txt).
package l0;

/**
 * Both methods throw UnsupportedOperationException, whereas the Compose menu functions compose
 * their content.
 */
public final class h_2 {
    public static void a(boolean p0, kotlin.jvm.functions.Function0 p1, androidx.compose.ui.Modifier p2, long p3, w.q0_2 p4, androidx.compose.ui.window.PopupProperties p5, kotlin.jvm.functions.Function3 p6, androidx.compose.runtime.Composer p7, int p8, int p9) { throw new UnsupportedOperationException(); }
    public static void b(kotlin.jvm.functions.Function0 p0, androidx.compose.ui.Modifier p1, boolean p2, androidx.compose.foundation.layout.PaddingValues p3, androidx.compose.foundation.interaction.MutableInteractionSource p4, kotlin.jvm.functions.Function3 p5, androidx.compose.runtime.Composer p6, int p7, int p8) { throw new UnsupportedOperationException(); }
}
