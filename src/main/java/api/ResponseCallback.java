/*
 * Retrofit callback that hands a non-null 2xx body to responseListener and turns every other
 * outcome into a Throwable for errorListener. Unlike ApiCallback, it puts no type bound on the
 * body and never reads an error list. Any non-2xx body becomes a NetworkError holding its raw
 * text, a missing body becomes an EmptyResponseBody, and a transport failure becomes a
 * NoConnectionError.
 */
package api;

import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.errors.NetworkError;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class ResponseCallback<T> implements Callback<T> {

    private final ResponseListener<T> responseListener;
    private final ErrorListener errorListener;

    public ResponseCallback(ResponseListener<T> responseListener, ErrorListener errorListener) {
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            if (body == null) {
                errorListener.onError(new EmptyResponseBody());
            } else {
                responseListener.onResponse(body);
            }
        } else {
            try {
                ResponseBody responseErrorBody = response.errorBody();
                if (responseErrorBody == null) {
                    errorListener.onError(new EmptyResponseBody());
                    return;
                }
                // string() reads the whole error body once; an IOException while reading goes to
                // the catch and is delivered unwrapped.
                NetworkError posErrorContainer = new NetworkError(responseErrorBody.string());
                Logger.logException(posErrorContainer);
                errorListener.onError(posErrorContainer);
            } catch (IOException e) {
                Logger.logException(e);
                errorListener.onError(e);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call ends silently, with neither listener called.
        if (!call.isCanceled()) {
            errorListener.onError(new NoConnectionError(t));
        }
    }

    public interface ResponseListener<T> {
        void onResponse(T bts);
    }

    public interface ErrorListener {
        void onError(Throwable error);
    }
}
