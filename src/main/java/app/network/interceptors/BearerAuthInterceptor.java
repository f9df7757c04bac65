/*
 * Rewrites an Auth header into a standard bearer Authorization header, so that callers only set
 * Auth with the raw token; for example, Auth: abc123 becomes Authorization: Bearer abc123.
 * Requests without that header pass through as an unchanged copy.
 */
package app.network.interceptors;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replaces the Auth header with a Bearer Authorization header
 */
public class BearerAuthInterceptor implements Interceptor {

    public static final String AUTH_HEADER = "Auth";
    public static final String AUTHORIZATION_HEADER = "Authorization";

    private static final String BEARER_FORMAT = "Bearer %s";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String accessToken = request.header(AUTH_HEADER);
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(accessToken)) {
            builder.removeHeader(AUTH_HEADER);
            // Any Authorization header already set is dropped first, so the bearer value is the
            // only one sent.
            builder.removeHeader(AUTHORIZATION_HEADER);
            builder.header(AUTHORIZATION_HEADER, String.format(Locale.US, BEARER_FORMAT, accessToken));
        }

        return chain.proceed(builder.build());
    }
}
