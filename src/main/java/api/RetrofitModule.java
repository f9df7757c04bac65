// Cookie codec of PersistentCookieStore: a cookie kept as a Set-Cookie header value.
package api;

import java.net.HttpCookie;

public class RetrofitModule {

    /**
     * Writes name=value, then Domain and Path when non-null, Max-Age when non-negative (HttpCookie
     * uses -1 for a session cookie), and the Secure and HttpOnly flags when set.
     */
    public String encodeCookie(HttpCookie c) {
        StringBuilder s = new StringBuilder(c.getName()).append('=').append(c.getValue());
        if (c.getDomain() != null) s.append("; Domain=").append(c.getDomain());
        if (c.getPath() != null) s.append("; Path=").append(c.getPath());
        if (c.getMaxAge() >= 0) s.append("; Max-Age=").append(c.getMaxAge());
        if (c.getSecure()) s.append("; Secure");
        if (c.isHttpOnly()) s.append("; HttpOnly");
        return s.toString();
    }

    public HttpCookie decodeCookie(String encoded) {
        // The prefix makes HttpCookie.parse read the text as a Set-Cookie header; the first parsed
        // cookie is returned.
        return HttpCookie.parse("Set-Cookie:" + encoded).get(0);
    }
}
