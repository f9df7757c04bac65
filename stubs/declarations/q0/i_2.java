// Compile-time declaration of androidx.compose.material3.ButtonDefaults (see stubs/mapping.txt).
package q0;

public final class i_2 {
    public static i_2 a;
    public static int o;
    public h_2 b(long p0, long p1, long p2, long p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
    public h_2 m(long p0, long p1, long p2, long p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
}
