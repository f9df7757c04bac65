// Compile-time declaration of androidx.compose.foundation.shape.RoundedCornerShapeKt (see stubs/mapping.txt).
package androidx.compose.foundation.shape;

public final class RoundedCornerShapeKt {
    /**
     * Throws; Compose returns that rounded shape.
     */
    public static RoundedCornerShape RoundedCornerShape(float p0) { throw new UnsupportedOperationException(); }
    public static RoundedCornerShape c(float p0) { throw new UnsupportedOperationException(); }
}
