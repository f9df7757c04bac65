// Compile-time declaration of androidx.compose.foundation.layout.AspectRatioKt (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

/**
 * Throws instead of returning a Modifier.
 */
public final class c_2 {
    public static androidx.compose.ui.e_2 b(androidx.compose.ui.Modifier p0, float p1, boolean p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
}
