// Stand-in for the Carrot quest SDK (not served): the SDK's client; every API it offers is the one
// local ChatApi (see there), and it keeps the Context that Carrot.setup is given.
package io.carrotquest_sdk.android.core;

import android.content.Context;

public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    public final ChatApi api = new ChatApi(), service = api, messagesApi = api, conversationApi = api,
            userProperties = api, messageService = api;
    public Context context;

    public static ApiClient getInstance() { return INSTANCE; }

    public ChatApi getApiService() { return api; }

    public Context getContext() { return context; }
}
