// Compile-time declaration of androidx.compose.foundation.BackgroundKt (see stubs/mapping.txt).
package androidx.compose.foundation;

/**
 * Both methods throw instead of returning a background Modifier, as BackgroundKt does.
 */
public final class c_2 {
    public static androidx.compose.ui.e_2 a(androidx.compose.ui.Modifier p0, long p1, androidx.compose.ui.graphics.Shape p2) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.e_2 b(androidx.compose.ui.Modifier p0, long p1, androidx.compose.ui.graphics.Shape p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
}
