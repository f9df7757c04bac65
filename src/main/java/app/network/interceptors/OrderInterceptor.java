/*
 * Moves the value of an Order header into a SESSIONID header, replacing any SESSIONID already
 * present; for example, Order: 42 is sent as SESSIONID: 42. Requests with no Order value pass
 * through as an unchanged copy.
 */
package app.network.interceptors;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor переносит значение заголовка Order в заголовок SESSIONID
 */
public class OrderInterceptor implements Interceptor {

    public static final String ORDER_HEADER = "Order";
    private static final String SESSION_ID_HEADER = "SESSIONID";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String sessionId = request.header(ORDER_HEADER);
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(sessionId)) {
            builder.removeHeader(ORDER_HEADER);
            builder.header(SESSION_ID_HEADER, sessionId);
        }
        return chain.proceed(builder.build());
    }
}
