// Compile-time declaration of androidx.compose.material.IconButtonKt (see stubs/mapping.txt).
package l0;

public final class g1_2 {
    /**
     * Throws, whereas Compose's IconButton composes a button.
     */
    public static void a(kotlin.jvm.functions.Function0 p0, androidx.compose.ui.Modifier p1, boolean p2, androidx.compose.foundation.interaction.MutableInteractionSource p3, kotlin.jvm.functions.Function2 p4, androidx.compose.runtime.Composer p5, int p6, int p7) { throw new UnsupportedOperationException(); }
}
