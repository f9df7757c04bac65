/*
 * Turns each Retrofit call result into either a success callback or a single Throwable on an error
 * callback, and unpacks server-side error lists along the way. The static enqueue helpers wrap a
 * Call in an ApiCallback. The toObservable variants do the same through zm.f_2.c, passing the
 * observer's e method as the response listener and its d method as the error listener. onResponse
 * sorts each result into one of four outcomes: a delivered body, errors inside a 2xx body, a
 * parsed error body from a non-2xx status, or a raw-text NetworkError. handleErrorResponse and
 * logError run on the error paths, and onFailure covers transport failures.
 */
package api;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.errors.NetworkError;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.io.IOException;

import analytics.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public class ApiCallback<T extends PosBaseResponse> implements Callback<T> {

    private final ResponseListener<T> responseListener;
    private final ErrorListener errorListener;
    /**
     * Copied into every PosErrorContainer this callback builds; it is null when the callback comes
     * from enqueue or the two-argument constructor.
     */
    private final PosError.ErrorType errorType;

    public static <V extends PosBaseResponse> zm.f_2 toObservable(dn.f_2 callFunction) {
        // toObservable itself never calls callFunction; the Call is created and enqueued only when
        // the lambda receives an observer.
        return zm.f_2.c(observer -> subscribeToConfig(callFunction, (zm.g_2) observer));
    }

    public static <V extends PosBaseResponse> zm.f_2 toObservableWithErrorType(dn.f_2 callFunction, PosError.ErrorType errorType) {
        return zm.f_2.c(observer -> subscribeWithErrorType(callFunction, (zm.g_2) observer, errorType));
    }

    public static <V extends PosBaseResponse> void enqueue(Call<V> call, ApiCallback.ResponseListener<V> responseListener, ApiCallback.ErrorListener errorListener) {
        enqueueWithErrorType(call, responseListener, errorListener, null);
    }

    public static <V extends PosBaseResponse> void enqueueWithErrorType(Call<V> call, ApiCallback.ResponseListener<V> responseListener, ApiCallback.ErrorListener errorListener, PosError.ErrorType errorType) {
        call.enqueue(new ApiCallback<>(responseListener, errorListener, errorType));
    }

    public ApiCallback(ApiCallback.ResponseListener<T> responseListener, ApiCallback.ErrorListener errorListener) {
        this(responseListener, errorListener, null);
    }

    public ApiCallback(ApiCallback.ResponseListener<T> responseListener, ApiCallback.ErrorListener errorListener, PosError.ErrorType errorType) {
        this.responseListener = responseListener;
        this.errorListener = errorListener;
        this.errorType = errorType;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx response still counts as a failure when its body is missing or carries a non-empty
        // errors list.
        if (response.isSuccessful()) {
            T body = response.body();
            if (body == null) {
                errorListener.onError(new EmptyResponseBody());
            } else {
                // A null or empty errors list means success and goes to responseListener; any
                // other list is treated as an API error.
                if (body.errors != null && !body.errors.isEmpty()) {
                    PosErrorContainer posErrorContainer = new PosErrorContainer(body, errorType);
                    // Both the URL and the suffixes are lower-cased, so the endpoint checks ignore
                    // case; for example, a request ending in "/order/repeatorder" matches
                    // "RepeatOrder".
                    String url = call.request().l().d().toLowerCase();
                    if (posErrorContainer.hasError(ApiErrorCode.ITEM_IN_STOP_MENU) || posErrorContainer.hasError(ApiErrorCode.ITEM_NOT_AVAILABLE) || posErrorContainer.hasError(ApiErrorCode.MENU_ITEM_NOT_FOUND)) {
                        // repeating an order still succeeds when some of its items are unavailable
                        if (url.endsWith("RepeatOrder".toLowerCase())) {
                            // The error is logged before the body is delivered, so analytics still
                            // sees the item codes; the return skips the generic error path below.
                            logError(posErrorContainer);
                            responseListener.onResponse(body);
                            return;
                        }
                    }
                    // Every other error list ends here, including the item codes on endpoints
                    // other than RepeatOrder.
                    logError(posErrorContainer);
                    errorListener.onError(posErrorContainer);
                } else {
                    responseListener.onResponse(body);
                }
            }
        } else {
            try {
                ResponseBody responseErrorBody = response.errorBody();
                if (responseErrorBody == null) {
                    errorListener.onError(new EmptyResponseBody());
                    return;
                }
                // ResponseBody.string() consumes the stream, so the text is read once here and
                // reused by both Gson and the NetworkError fallbacks.
                String body = responseErrorBody.string();
                try {
                    PosBaseResponse posBaseResponse = JsonUtils.getGson().fromJson(body, PosBaseResponse.class);
                    // Gson yields null for an empty string, which falls to a NetworkError holding
                    // the raw text.
                    if (posBaseResponse != null) {
                        PosErrorContainer posErrorContainer = handleErrorResponse(call, posBaseResponse);
                        errorListener.onError(posErrorContainer);
                    } else {
                        NetworkError posErrorContainer = new NetworkError(body);
                        Logger.logException(posErrorContainer);
                        errorListener.onError(posErrorContainer);
                    }
                } catch (Throwable ex) {
                    NetworkError posErrorContainer = new NetworkError(body);
                    Logger.logException(ex);
                    errorListener.onError(posErrorContainer);
                }
            } catch (IOException e) {
                Logger.logException(e);
                errorListener.onError(e);
            }
        }
    }

    /**
     * Reached only for non-2xx responses, so 2xx bodies with errors never trigger these session
     * side effects. The branches are exclusive: when several codes are present, API version wins
     * over login, and login over refresh token.
     */
    private PosErrorContainer handleErrorResponse(Call<T> call, PosBaseResponse posBaseResponse) {
        PosErrorContainer posErrorContainer = new PosErrorContainer(posBaseResponse, errorType);

        logError(posErrorContainer);

        String url = call.request().l().d().toLowerCase();
        if (posErrorContainer.hasError(ApiErrorCode.API_VERSION_NOT_FOUND)) {
            if (Application.getInstance().hasVisibleActivities()) {
                ApiHelper.resetCaches();
            }
        } else if (posErrorContainer.hasError(ApiErrorCode.USER_NOT_LOGGED_IN) && !url.endsWith("Account/Logout".toLowerCase()) && !url.endsWith("Profile/SetPushToken".toLowerCase())) {
            if (Application.getInstance().hasVisibleActivities()) {
                PosAccount.logout();
            }
        } else if (posErrorContainer.hasError(ApiErrorCode.INVALID_REFRESH_TOKEN)) {
            // This case is only logged; no tokens are touched and the container is returned as is.
            Logger.logException(new RuntimeException("refresh token expired"));
        }
        return posErrorContainer;
    }

    private static <V extends PosBaseResponse> void subscribeToConfig(dn.f_2 callFunction, zm.g_2 observer) {
        enqueue((Call<V>) callFunction.call(), observer::e, observer::d);
    }

    private static <V extends PosBaseResponse> void subscribeWithErrorType(dn.f_2 callFunction, zm.g_2 observer, PosError.ErrorType errorType) {
        enqueueWithErrorType((Call<V>) callFunction.call(), observer::e, observer::d, errorType);
    }

    /**
     * hasPosError decides between tracking with the error code and tracking the container text
     * alone.
     */
    private void logError(PosErrorContainer posErrorContainer) {
        if (posErrorContainer.hasPosError()) {
            Analytics.trackApiError(posErrorContainer.getPosError().code, posErrorContainer.toString());
        } else {
            Analytics.trackUnknownApiError(posErrorContainer.toString());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call calls neither listener, so anything waiting on them gets no result
        // after a cancel.
        if (!call.isCanceled()) {
            errorListener.onError(new NoConnectionError(t));
        }
    }

    public interface ResponseListener<T> {
        void onResponse(T value);
    }

    /**
     * Depending on the path taken in onResponse or onFailure, receives an EmptyResponseBody,
     * PosErrorContainer, NetworkError, IOException or NoConnectionError.
     */
    public interface ErrorListener {
        void onError(Throwable error);
    }
}
