// Stand-in for the Carrot quest SDK (not served): one conversation as the chat API returns it.
package io.carrotquest_sdk.android.lib.network.responses.conversation;

import io.carrotquest_sdk.android.lib.network.responses.base.NetworkResponse;

public class ConversationResponse extends NetworkResponse {
    public DataConversation data;

    public DataConversation getData() { return data; }
}
