// Compile-time declaration of androidx.compose.material.ButtonDefaults (see stubs/mapping.txt).
package l0;

public final class t_2 {
    public static t_2 a;
    public static int l;
    /**
     * Throws, whereas Compose returns button colors.
     */
    public s_2 a(long p0, long p1, long p2, long p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
}
