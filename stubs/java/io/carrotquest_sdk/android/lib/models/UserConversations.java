// Stand-in for the Carrot quest SDK (not served): a page of the user's conversations.
package io.carrotquest_sdk.android.lib.models;

import io.carrotquest_sdk.android.lib.network.responses.base.NetworkResponse;
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import java.util.ArrayList;

public class UserConversations extends NetworkResponse {
    public ArrayList<DataConversation> data = new ArrayList<>();

    public ArrayList<DataConversation> getConversations() { return data; }
}
