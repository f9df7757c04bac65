// Compile-time declaration of okhttp3.Request (see stubs/mapping.txt).
package yl;

/**
 * Every member throws NullPointerException, unlike OkHttp's Request.
 */
public final class b0_2 {
    public final String d(String name) { throw null; }
    public static class a_2 {
        public a_2() { throw null; }
        public a_2 q(String url) { throw null; }
        public a_2 a(String name, String value) { throw null; }
        public b0_2 b() { throw null; }
    }
}
