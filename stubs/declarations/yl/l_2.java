// Compile-time declaration of okhttp3.ConnectionSpec (see stubs/mapping.txt).
package yl;

public final class l_2 {
    /**
     * Null here, unlike OkHttp's preset specs.
     */
    public static final l_2 i = null, k = null;
    public static final class a_2 {
        public a_2(l_2 s) { throw null; }
        public final a_2 j(g0_2... v) { throw null; }
        public final l_2 a() { throw null; }
    }
}
