/*
 * Retries an authenticated call to the app's own API hosts once with a refreshed token when the
 * reply reports a user-not-logged-in error. After the call proceeds, the body is read into a
 * string and parsed as a PosBaseResponse. On that error code the token is refreshed synchronously
 * and the request is resent with the new token in the Auth header and tagged AUTH_RETRY. That tag
 * and the logout-path check keep such calls from being retried again. Every other outcome returns
 * the response rebuilt around the body already read.
 */
package app.network.interceptors;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.auth.network.dto.AuthDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.io.IOException;
import java.util.Objects;

import api.ApiHelper;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import requests.RequestTags;
import responses.RefreshResult;

/**
 * Auth interceptor make auth-retry when auth error detected in response
 */
public class AuthInterceptor implements Interceptor {

    private static final String TAG = "AuthInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (responseBody != null
                && Application.getComponent().getVisibilitySubject()
                .getApiHosts()
                .contains(response.request().url().host())
                && !response.request().url().encodedPath().toLowerCase().endsWith("Account/Logout".toLowerCase())
                && !Objects.equals(response.request().tag(), RequestTags.AUTH_RETRY)) {

            // Calls sent without an Auth header return before their body is read, so only
            // token-carrying calls can be retried.
            if (TextUtils.isEmpty(response.request().header(BearerAuthInterceptor.AUTH_HEADER))) return response;

            // string() consumes the body, so any path that returns the original response must
            // rebuild it from this copy.
            String body = responseBody.string();
            PosBaseResponse posErrorContainer = null;
            try {
                posErrorContainer = JsonUtils.getGson().fromJson(body, PosBaseResponse.class);
            } catch (JsonSyntaxException e) {
                // A body that is not valid JSON leaves posErrorContainer null and the response
                // falls through unchanged.
                Logger.logException(e);
            }
            if (posErrorContainer != null) {
                if (posErrorContainer.errors != null &&
                        !posErrorContainer.errors.isEmpty() &&
                        new PosErrorContainer(posErrorContainer, null).hasError(ApiErrorCode.USER_NOT_LOGGED_IN)) {
                    try {
                        // Blocks the calling thread until the refresh observable emits its first
                        // item, whose result must be an AuthDto; a failed refresh, a wrong type or
                        // an empty stream is caught below and the original response is returned.
                        PosBaseResponse refreshResponse = (RefreshResult) ApiHelper.getRefreshObservable().toBlocking().first();
                        Request.Builder builder = response.request().newBuilder();
                        builder.header(BearerAuthInterceptor.AUTH_HEADER, ((AuthDto) refreshResponse.result).accessToken);
                        builder.tag(RequestTags.AUTH_RETRY);
                        return chain.proceed(builder.build());
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }
            // The rebuilt body carries the same content type and the text read above, so callers
            // can still read it once.
            response = response.newBuilder().body(ResponseBody.create(responseBody.contentType(), body)).build();
        }
        return response;
    }
}
