// Compile-time declaration of androidx.compose.material.TextKt (see stubs/mapping.txt).
package material;

public final class TextKt {
    /**
     * Throws, whereas Compose's Text composes and draws the string.
     */
    public static void b(String p0, androidx.compose.ui.Modifier p1, long p2, long p3, l2.n_2 p4, l2.p_2 p5, androidx.compose.ui.text.font.FontFamily p6, long p7, r2.k_2 p8, r2.j_2 p9, long p10, int p11, boolean p12, int p13, int p14, kotlin.jvm.functions.Function1 p15, text.TextStyle p16, androidx.compose.runtime.Composer p17, int p18, int p19, int p20) { throw new UnsupportedOperationException(); }
}
