// Compile-time declaration of androidx.compose.material.CardKt (see stubs/mapping.txt).
package l0;

public final class w_2 {
    /**
     * Throws, whereas Compose's Card composes its content.
     */
    public static void a(androidx.compose.ui.Modifier p0, androidx.compose.ui.graphics.Shape p1, long p2, long p3, androidx.compose.foundation.BorderStroke p4, float p5, kotlin.jvm.functions.Function2 p6, androidx.compose.runtime.Composer p7, int p8, int p9) { throw new UnsupportedOperationException(); }
}
