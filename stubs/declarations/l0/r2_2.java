// Compile-time declaration of androidx.compose.material.TextFieldKt (see stubs/mapping.txt).
package l0;

public final class r2_2 {
    /**
     * Throws UnsupportedOperationException, whereas Compose's text field composes an editable
     * field showing the string.
     */
    public static void a(String p0, kotlin.jvm.functions.Function1 p1, androidx.compose.ui.Modifier p2, boolean p3, boolean p4, g2.g0_2 p5, kotlin.jvm.functions.Function2 p6, kotlin.jvm.functions.Function2 p7, kotlin.jvm.functions.Function2 p8, kotlin.jvm.functions.Function2 p9, boolean p10, androidx.compose.ui.text.input.VisualTransformation p11, androidx.compose.foundation.text.KeyboardOptions p12, androidx.compose.foundation.text.KeyboardActions p13, boolean p14, int p15, int p16, androidx.compose.foundation.interaction.MutableInteractionSource p17, androidx.compose.ui.graphics.Shape p18, androidx.compose.material.TextFieldColors p19, androidx.compose.runtime.Composer p20, int p21, int p22, int p23) { throw new UnsupportedOperationException(); }
}
