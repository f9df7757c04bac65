/*
 * Reports each call to Analytics twice: the method and path before it proceeds, and the path and
 * status code after it returns.
 */
package app.network.interceptors;

import android.text.TextUtils;

import java.io.IOException;

import analytics.Analytics;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports the method, path and status code of each request to {@link Analytics}.
 */
public class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!TextUtils.isEmpty(request.url().toString())) {
            Analytics.logRequest(request.method(), request.url().encodedPath());
        }

        Response response = chain.proceed(request);

        Request responseRequest = response.request();
        // The path is taken from the response's own request, which can differ from the one sent if
        // the chain below rewrote it.
        if (responseRequest != null && !TextUtils.isEmpty(responseRequest.url().toString())) {
            Analytics.logResponse(responseRequest.url().encodedPath(), response.code());
        }

        return response;
    }
}
