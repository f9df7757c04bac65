// Compile-time declaration of androidx.compose.foundation.shape.RoundedCornerShapeKt (see stubs/mapping.txt).
package h0;

public final class g_2 {
    public static androidx.compose.foundation.shape.RoundedCornerShape c(float p0) { throw new UnsupportedOperationException(); }
    public static androidx.compose.foundation.shape.RoundedCornerShape e(float p0, float p1, float p2, float p3, int p4, Object p5) { throw new UnsupportedOperationException(); }
}
