// Compile-time declaration of androidx.compose.material3.TopAppBarDefaults (see stubs/mapping.txt).
package q0;

public final class TopAppBarDefaults {
    /**
     * Null here, unlike the real singleton.
     */
    public static TopAppBarDefaults INSTANCE;
    public static int $stable;
    public TopAppBarColors d(long p0, long p1, long p2, long p3, long p4, androidx.compose.runtime.Composer p5, int p6, int p7) { throw new UnsupportedOperationException(); }
}
