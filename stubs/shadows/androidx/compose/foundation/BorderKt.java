// Compile-time declaration of androidx.compose.foundation.BorderKt (see stubs/mapping.txt).
package androidx.compose.foundation;

public final class BorderKt {
    public static androidx.compose.ui.Modifier f(androidx.compose.ui.Modifier p0, float p1, long p2, androidx.compose.ui.graphics.Shape p3) { throw new UnsupportedOperationException(); }
}
