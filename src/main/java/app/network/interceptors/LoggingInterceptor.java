/*
 * Logs a one-line summary of each request and its response, and reports the round-trip time or the
 * IOException to RequestMetrics. Either no-logging header suppresses the request line and is
 * stripped before the request goes out. Successful responses go to the debug log, and any non-2xx
 * response is always written to the error log, even when suppressed.
 */
package app.network.interceptors;

import android.text.TextUtils;

import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.RequestMetrics;
import com.mirotra.customer.core.common.utils.StringUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import listeners.AddressSelectListener;
import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    public static final String ACCESS_TOKEN_PARAM = "access_token=";
    public static final String NO_LOGGING_HEADER = "NO-LOGGING";
    public static final String NO_LOGGING_RESPONSE_HEADER = "NO-LOGGING-R";
    public static final String NO_LOGGING_VALUE = NO_LOGGING_HEADER + ": true";
    public static final String NO_LOGGING_RESPONSE_VALUE = NO_LOGGING_RESPONSE_HEADER + ": true";

    private static final Charset utf8 = Charset.forName("UTF-8");
    /**
     * Both listeners cast their argument to String, so only the description strings built below
     * are passed to them.
     */
    private final AddressSelectListener requestLogger = message -> Logger.debug((String) message);
    private final AddressSelectListener responseLogger = message -> Logger.error((String) message);

    public LoggingInterceptor() {
    }

    /**
     * Cuts the URL just after the access_token parameter name, which drops every later parameter
     * as well: ?access_token=abc&x=1 becomes ?access_token=<removed>. Empty URLs and URLs without
     * the parameter are returned as is.
     */
    public static String redactAccessToken(String url, boolean logEnabled) {
        // Do nothing if url is empty
        if (TextUtils.isEmpty(url)) return url;

        int startIndex = url.indexOf(ACCESS_TOKEN_PARAM);
        // Do nothing if the token param was not found
        if (startIndex == -1) return url;
        startIndex += ACCESS_TOKEN_PARAM.length();

        return url.substring(0, startIndex) + "<removed>";
    }

    private static String protocolName(Protocol protocol) {
        // Every protocol other than HTTP/1.0 is printed as HTTP/1.1.
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    private static String connectionName(HttpUrl url) {
        return url.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RequestMetrics metrics = RequestMetrics.getInstance();
        // begin() is paired with record() on success or recordError() on an IOException; other
        // exception types skip both.
        metrics.begin();

        try {
            Request request = chain.request();

            RequestBody requestBody = request.body();
            boolean hasRequestBody = requestBody != null;

            boolean isRequestLoggingEnabled = true;
            // Both header variants set the same flag, so either one hides the request line; they
            // differ only in which header is removed.
            if (!StringUtils.isEmpty(request.headers().get(NO_LOGGING_HEADER))) {
                isRequestLoggingEnabled = false;
                request = request.newBuilder().removeHeader(NO_LOGGING_HEADER).build();
            } else if (!StringUtils.isEmpty(request.headers().get(NO_LOGGING_RESPONSE_HEADER))) {
                isRequestLoggingEnabled = false;
                request = request.newBuilder().removeHeader(NO_LOGGING_RESPONSE_HEADER).build();
            }

            Connection connection = chain.connection();
            // chain.connection() is null when no connection has been opened yet at this point in
            // the chain, so HTTP/1.1 is assumed.
            Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

            String requestDescription = "--> " + request.method() + ' ' + redactAccessToken(connectionName(request.url()), false) + ' ' + protocolName(protocol);
            if (hasRequestBody) {
                // contentLength() can be -1 when the size is not known in advance, and that value
                // is printed as is.
                requestDescription += " (" + requestBody.contentLength() + "-byte body)";
            }
            if (isRequestLoggingEnabled) {
                requestLogger.onSelected(requestDescription);
            }

            // The timer covers everything below this interceptor, including network time.
            long startNs = System.nanoTime();
            Response response = chain.proceed(request);
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

            response.body();

            int responseStatusCode = response.code();
            // A 2xx code picks the debug logger; any other code picks the error logger. For
            // example, a 404 on a NO-LOGGING request still reaches Logger.error through the check
            // below.
            AddressSelectListener responseLogger = responseStatusCode >= 200 && responseStatusCode < 300 ?
                    requestLogger : LoggingInterceptor.this.responseLogger;
            // failed responses are always logged
            if (responseLogger == this.responseLogger || isRequestLoggingEnabled) {
                responseLogger.onSelected("<-- " + request.method() + ' ' + responseStatusCode + ' '
                        + redactAccessToken(response.request().url().toString(), false) + ' ' + response.message()
                        + " (" + tookMs + "ms)");
            }
            metrics.record(tookMs);
            return response;
        } catch (IOException e) {
            metrics.recordError(e);
            throw e;
        }
    }
}
