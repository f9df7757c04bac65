/*
 * Adds client identification headers, namely app version, client type, session id and tenant
 * alias, to requests whose host is one of the app's API hosts. Other hosts get an unchanged copy
 * of the request.
 */
package app.network.interceptors;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.SessionIdHolder;
import com.mirotra.customer.core.common.network.ClientType;

import java.io.IOException;

import api.ApiHelper;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Header interceptor appends client headers to requests sent to the app's own hosts
 */
public class HeaderInterceptor implements Interceptor {

    public static final String serverVersionHeader = "YPOS-ServerVersion";
    public static final String tenantAliasHeader = "TenantAlias";
    public static final String clientTypeHeader = "ClientType";
    public static final String sessionIdHeader = "SessionId";

    /**
     * Read once when the class loads, so a tenant alias that changes later is not picked up by
     * this interceptor.
     */
    private static final String tenantAlias = Application.getComponent().getVisibilitySubject().getTenantAlias();

    public static final String clientType = ClientType.ANDROID.typeValue;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // we don't need to send that data to external services
        if (Application.getComponent().getVisibilitySubject().getApiHosts().contains(request.url().host())) {
            // header() replaces any existing value of the same name instead of adding a second
            // one.
            builder.header(serverVersionHeader, ApiHelper.getAppVersion());
            builder.header(clientTypeHeader, clientType);
            // The session id is looked up again on every request, unlike the tenant alias.
            builder.header(sessionIdHeader, SessionIdHolder.getSessionId());
            // A null alias omits the header entirely rather than sending an empty value.
            if (tenantAlias != null) {
                builder.header(tenantAliasHeader, tenantAlias);
            }
        }
        return chain.proceed(builder.build());
    }
}
