package auth;

import com.mirotra.customer.core.auth.network.dto.AuthDto;
import com.mirotra.customer.core.common.helpers.Logger;

import api.ApiHelper;
import app.network.interceptors.BearerAuthInterceptor;
import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import responses.RefreshResult;

/**
 * Answers HTTP 401 on an authorized call: refreshes the tokens once and repeats the call with the
 * new access token. Returns null (give up) for other calls and for a repeat that failed again.
 */
public class HttpAuthenticator implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) {
        Request request = response.request();
        if (request.header(BearerAuthInterceptor.AUTHORIZATION_HEADER) == null || response.priorResponse() != null) {
            return null;
        }
        try {
            RefreshResult refresh = (RefreshResult) ApiHelper.getRefreshObservable().toBlocking().first();
            return request.newBuilder()
                    .header(BearerAuthInterceptor.AUTH_HEADER, ((AuthDto) refresh.result).accessToken)
                    .build();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }
}
