// Stand-in for the Carrot quest SDK (not served): gives each message of a page its raw JSON.
package io.carrotquest_sdk.android.core;

import com.google.gson.Gson;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessagesResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesHelper {
    public static MessagesResponse normalize(MessagesResponse r) { return processResponse(r); }

    public static MessagesResponse processResponse(MessagesResponse r) {
        try {
            for (MessageData m : r.getData()) m.setSourceJsonData(new JSONObject(new Gson().toJson(m)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return r;
    }
}
