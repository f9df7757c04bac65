/*
 * Writes request and response bodies to the debug log with credential-like values masked. The
 * request body is serialised into a buffer before the call proceeds. The response body is read
 * whole and then replaced with a fresh body, because it can be consumed only once. Since verbose
 * is a constant true, both branches run on every call that has a body.
 */
package app.network.interceptors;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mirotra.customer.core.common.helpers.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Интерцептор для логирования тела запросов и ответов
 */
public class BodyLogInterceptor implements Interceptor {

    public static final boolean verbose = true;
    private RequestBody requestBody;
    private JsonParser jsonParser;
    private Gson gson;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        //write body to log
        if (verbose) {
            try {
                Request copy = request.newBuilder().build();
                Buffer buffer = new Buffer();
                requestBody = copy.body();
                if (requestBody != null) {
                    // Serialising into a separate buffer leaves the body the request sends
                    // unchanged.
                    requestBody.writeTo(buffer);
                    Logger.debug(String.format("Request body for %s request: %s", request.url().encodedPath(), sanitizeBody(buffer.readUtf8())));
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
        }

        Response response = chain.proceed(request);

        //write body to log
        ResponseBody responseBody = response.body();

        if (verbose && responseBody != null) {
            String body = responseBody.string();

            Logger.debug(String.format("Response body for %s request: %s", response.request().url().encodedPath(), sanitizeBody(body)));

            //response can be read and closed only once, create and return new one
            return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), body)).build();
        }

        return response;
    }

    /**
     * Two case-insensitive passes mask any value whose key contains password, token or secret. The
     * first handles JSON string values, including escaped quotes: {"accessToken":"a\"b"} becomes
     * {"accessToken":"***"}. The second handles form-encoded pairs: user=x&password=y becomes
     * user=x&password=***. Numeric or other non-string JSON values are not masked.
     */
    private String sanitizeBody(String body) {
        return body
                .replaceAll("(?i)(\"[^\"]*(?:password|token|secret)[^\"]*\"\\s*:\\s*\")(?:[^\"\\\\]|\\\\.)*\"", "$1***\"")
                .replaceAll("(?i)((?:^|&)[^=&]*(?:password|token|secret)[^=&]*=)[^&]*", "$1***");
    }
}
