// Compile-time declaration of okhttp3.OkHttpClient (see stubs/mapping.txt).
package yl;

/**
 * Every method and the builder's constructor throw NullPointerException, unlike OkHttp.
 */
public class z_2 extends okhttp3.OkHttpClient {
    public final q_2 o() { throw null; }
    public e_2 a(b0_2 r) { throw null; }
    public static final class a_2 {
        public a_2() { throw null; }
        public final a_2 Y(javax.net.ssl.SSLSocketFactory f, javax.net.ssl.X509TrustManager t) { throw null; }
        public final a_2 g(java.util.List<l_2> s) { throw null; }
        public final a_2 L(long d, java.util.concurrent.TimeUnit u) { throw null; }
        public final a_2 c(okhttp3.Authenticator a) { throw null; }
        public final a_2 a(okhttp3.Interceptor i) { throw null; }
        public final a_2 b(okhttp3.Interceptor i) { throw null; }
        public final z_2 d() { throw null; }
    }
}
