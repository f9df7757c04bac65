// Compile-time declaration of androidx.compose.foundation.layout.PaddingKt (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

/**
 * Every method throws UnsupportedOperationException, whereas Compose's PaddingKt returns padding
 * values or padded Modifiers.
 */
public final class q_2 {
    public static b0.c0_2 c(float p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 i(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 j(androidx.compose.ui.Modifier p0, float p1, float p2) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 k(androidx.compose.ui.Modifier p0, float p1, float p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 l(androidx.compose.ui.Modifier p0, float p1, float p2, float p3, float p4) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 m(androidx.compose.ui.Modifier p0, float p1, float p2, float p3, float p4, int p5, Object p6) { throw new UnsupportedOperationException(); }
}
