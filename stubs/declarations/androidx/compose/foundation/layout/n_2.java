// Compile-time declaration of androidx.compose.foundation.layout.OffsetKt (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

public final class n_2 {
    public static androidx.compose.ui.e_2 b(androidx.compose.ui.Modifier p0, float p1, float p2) { throw new UnsupportedOperationException(); }
}
