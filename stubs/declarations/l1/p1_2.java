// Compile-time declaration of androidx.compose.ui.graphics.Color (see stubs/mapping.txt).
package l1;

public final class p1_2 {
    public static final a_2 b = null;

    /**
     * Throws NullPointerException; Compose returns a Color value.
     */
    public static long q(long color, float alpha, float red, float green, float blue, int mask, Object marker) { throw null; }

    public static final class a_2 {
        public long a() { throw null; }
        public long c() { throw null; }
        public long d() { throw null; }
        public long e() { throw null; }
        public long f() { throw null; }
        public long h() { throw null; }
    }
}
