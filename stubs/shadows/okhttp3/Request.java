// Compile-time declaration of okhttp3.Request, javac only (see stubs/mapping.txt).
package okhttp3;

public final class Request {
    /**
     * Every accessor throws NullPointerException here; OkHttp's Request returns its stored values.
     */
    public final HttpUrl url() { throw null; }
    public final yl.w_2 l() { throw null; }
    public final String method() { throw null; }
    public final Headers headers() { throw null; }
    public final RequestBody body() { throw null; }
    public final String header(String name) { throw null; }
    public final Object tag() { throw null; }
    public final Builder newBuilder() { throw null; }
    public static class Builder {
        public Builder header(String name, String value) { throw null; }
        public Builder removeHeader(String name) { throw null; }
        public Builder tag(Object tag) { throw null; }
        public Request build() { throw null; }
    }
}
