/*
 * Logs at info level when a request is sent and when its response arrives, with the elapsed time
 * through the rest of the chain.
 */
package app.network.interceptors;

import com.mirotra.customer.core.common.helpers.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Интерцептор для логирования времени ответа
 */
public class TimingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        Logger.info(String.format("Sending request %s", request.url()));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // Nanoseconds are divided by 1e6 and printed to one decimal, so 1,234,567 ns appears as
        // 1.2ms.
        Logger.info(String.format("Received response for %s in %.1fms%n", response.request().url(), (t2 - t1) / 1e6d));

        return response;
    }
}
