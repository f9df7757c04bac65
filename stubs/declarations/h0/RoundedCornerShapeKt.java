// Compile-time declaration of androidx.compose.foundation.shape.RoundedCornerShapeKt (see stubs/mapping.txt).
package h0;

public final class RoundedCornerShapeKt {
    public static androidx.compose.foundation.shape.RoundedCornerShape c(float p0) { throw new UnsupportedOperationException(); }
}
