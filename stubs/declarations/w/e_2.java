// Compile-time declaration of androidx.compose.foundation.BorderKt (see stubs/mapping.txt).
package w;

public final class e_2 {
    public static androidx.compose.ui.e_2 f(androidx.compose.ui.Modifier p0, float p1, long p2, androidx.compose.ui.graphics.Shape p3) { throw new UnsupportedOperationException(); }
}
