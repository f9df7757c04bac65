// Stand-in for the Carrot quest SDK (not served): the id of a conversation the chat API started.
package io.carrotquest_sdk.android.lib.network.responses.start_conversation;

import io.carrotquest_sdk.android.lib.network.responses.base.NetworkResponse;

public class StartConversationResponse extends NetworkResponse {
    public Data data = new Data();

    public Data getData() { return data; }

    public static class Data {
        public String conversation_id;

        public String getConversationId() { return conversation_id; }
    }
}
