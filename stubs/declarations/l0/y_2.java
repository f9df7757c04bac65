// Compile-time declaration of androidx.compose.material.ColorsKt (see stubs/mapping.txt).
package l0;

public final class y_2 {
    /**
     * Both throw; the Compose functions return a Colors object.
     */
    public static x_2 d(long p0, long p1, long p2, long p3, long p4, long p5, long p6, long p7, long p8, long p9, long p10, long p11, int p12, Object p13) { throw new UnsupportedOperationException(); }
    public static x_2 h(long p0, long p1, long p2, long p3, long p4, long p5, long p6, long p7, long p8, long p9, long p10, long p11, int p12, Object p13) { throw new UnsupportedOperationException(); }
}
