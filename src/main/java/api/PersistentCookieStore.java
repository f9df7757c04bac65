/*
 * A java.net.CookieStore that keeps cookies in a map from URI to cookie set and mirrors each one
 * into the "cookieStore" SharedPreferences file. Each entry's key is the URI, a '|' and the cookie
 * name, and its value is encoded by RetrofitModule. The constructor rebuilds the map from
 * preferences once; after that, add and remove update both copies, and lookups go through
 * getCookiesFor, which also filters out expired cookies. Every public method is synchronized on
 * the store.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_STORE_PREFS = "cookieStore";
    private static final String SEPARATOR = "|";
    private static final String SEPARATOR_REGEX = "\\|";
    private static final String TAG = "i";
    private SharedPreferences prefs;
    private Map<URI, Set<HttpCookie>> cookieMap;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_STORE_PREFS, Context.MODE_PRIVATE);
        loadCookies();
    }

    /**
     * Suffix match on a dot boundary: domain "a.test" matches host "a.test" and "x.a.test" but not
     * "xa.test".
     */
    private boolean domainMatches(String domain, String host) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * For example, path "/api" matches "/api" and "/api/orders" but not "/apiv2"; path "/api/"
     * matches "/api/orders".
     */
    private boolean pathMatches(String path, String pathToMatchWith) {
        // Path is a prefix ending in '/', or followed by '/'; an empty path matches every path.
        return path.isEmpty() || pathToMatchWith.equals(path) || pathToMatchWith.startsWith(path) && path.charAt(path.length() - 1) == '/' || pathToMatchWith.startsWith(path) && pathToMatchWith.substring(path.length()).charAt(0) == '/';
    }

    /**
     * When the cookie sets a Domain, the key URI follows the cookie's Domain and Path, so cookies
     * from any request on that domain share one key. A leading dot is stripped, the scheme
     * defaults to "http" and the path to "/". Without a Domain, or if the URI cannot be built, the
     * request URI is the key.
     */
    private static URI withCookieDomain(URI uri, HttpCookie httpCookie) {
        if (httpCookie.getDomain() != null) {
            String host = httpCookie.getDomain();
            if (host.charAt(0) == '.') {
                host = host.substring(1);
            }
            try {
                uri = new URI(uri.getScheme() == null ? "http" : uri.getScheme(), host, httpCookie.getPath() == null ? "/" : httpCookie.getPath(), null);
            } catch (URISyntaxException e) {
                Log.w(TAG, e);
            }
        }
        return uri;
    }

    private List<HttpCookie> getCookiesFor(URI uri) {
        List<HttpCookie> targetCookies = new ArrayList<>();
        List<HttpCookie> cookiesToInvalidate = new ArrayList<>();
        // A set, so a cookie found under several matching keys is returned only once.
        Set<HttpCookie> matchingCookies = new HashSet<>();
        for (URI target : cookieMap.keySet()) {
            if (domainMatches(target.getHost(), uri.getHost()) && pathMatches(target.getPath(), uri.getPath())) {
                Set<HttpCookie> httpCookies = cookieMap.get(target);
                for (Iterator<HttpCookie> i = httpCookies.iterator(); i.hasNext(); ) {
                    HttpCookie httpCookie = i.next();
                    // Null entries are removed from the stored set itself, not just skipped.
                    if (httpCookie == null) {
                        i.remove();
                    }
                }
                matchingCookies.addAll(httpCookies);
            }
        }
        for (Iterator<HttpCookie> it = matchingCookies.iterator(); it.hasNext(); ) {
            HttpCookie cookie = it.next();
            // Expired cookies leave only this result copy and their preference entries; the sets
            // in cookieMap still hold them.
            if (cookie.hasExpired()) {
                cookiesToInvalidate.add(cookie);
                it.remove();
            }
        }

        if (!cookiesToInvalidate.isEmpty()) {
            removeAllFromPrefs(uri, cookiesToInvalidate);
        }
        targetCookies.addAll(matchingCookies);

        return targetCookies;
    }

    private void loadCookies() {
        cookieMap = new HashMap<>();
        Map<String, ?> entries = prefs.getAll();
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            // A limit of 2 splits at the first '|' only; the URI is everything before it, and the
            // name part is unused because the decoded cookie carries its own name.
            String[] keyChunks = entry.getKey().split(SEPARATOR_REGEX, 2);
            try {
                URI uri = new URI(keyChunks[0]);
                String encodedCookie = (String) entry.getValue();
                HttpCookie httpCookie = new RetrofitModule().decodeCookie(encodedCookie);
                Set<HttpCookie> targetCookies = cookieMap.get(uri);
                if (targetCookies == null) {
                    targetCookies = new HashSet<>();
                    cookieMap.put(uri, targetCookies);
                }
                targetCookies.add(httpCookie);
            } catch (URISyntaxException e) {
                Log.w(TAG, e);
            }
        }
    }

    private void clearPrefs() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear().apply();
    }

    private void removeFromPrefs(URI uri, HttpCookie cookie) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(uri.toString() + SEPARATOR + cookie.getName());
        edit.apply();
    }

    private void removeAllFromPrefs(URI uri, List<HttpCookie> cookies) {
        SharedPreferences.Editor edit = prefs.edit();
        for (HttpCookie cookie : cookies) {
            edit.remove(uri.toString() + SEPARATOR + cookie.getName());
        }
        edit.apply();
    }

    private void saveToPrefs(URI uri, HttpCookie httpCookie) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(uri.toString() + SEPARATOR + httpCookie.getName(), new RetrofitModule().encodeCookie(httpCookie));
        edit.apply();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie httpCookie) {
        uri = withCookieDomain(uri, httpCookie);
        Set<HttpCookie> cookieSet = cookieMap.get(uri);
        if (cookieSet == null) {
            cookieSet = new HashSet<>();
            cookieMap.put(uri, cookieSet);
        }
        // HttpCookie equality compares name, domain and path, so HashSet.add alone would keep the
        // old instance; removing it first lets the new value and expiry replace it.
        cookieSet.remove(httpCookie);
        cookieSet.add(httpCookie);
        // Uses the same key format as loading, so a cookie with the same name under the same key
        // overwrites its preference entry.
        saveToPrefs(uri, httpCookie);
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return getCookiesFor(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        for (URI uri : cookieMap.keySet()) {
            // Each key is queried separately, so a cookie whose domain and path also match another
            // key appears more than once.
            cookies.addAll(getCookiesFor(uri));
        }
        return cookies;
    }

    @Override
    public synchronized List<URI> getURIs() {
        return new ArrayList<>(cookieMap.keySet());
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie httpCookie) {
        // Looks up the URI exactly as given, without the domain rewrite that add applies, so
        // callers must pass the stored key, such as one from getURIs.
        Set<HttpCookie> cookies = cookieMap.get(uri);
        boolean found = false;
        if (cookies != null) {
            found = cookies.remove(httpCookie);
        }
        if (found) {
            removeFromPrefs(uri, httpCookie);
        }
        return found;
    }

    @Override
    public synchronized boolean removeAll() {
        // Returns true even when the store was already empty.
        cookieMap.clear();
        clearPrefs();
        return true;
    }
}
