// Compile-time declaration of androidx.compose.foundation.ScrollKt (see stubs/mapping.txt).
package w;

/**
 * Both throw UnsupportedOperationException, unlike Compose's scroll functions.
 */
public final class p0_2 {
    public static q0_2 a(int p0, androidx.compose.runtime.Composer p1, int p2, int p3) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 d(androidx.compose.ui.Modifier p0, q0_2 p1, boolean p2, x.w_2 p3, boolean p4, int p5, Object p6) { throw new UnsupportedOperationException(); }
}
