// Stand-in for the Carrot quest SDK (not served): a page of a conversation's messages and their raw JSON.
package io.carrotquest_sdk.android.lib.network.responses.messages;

import com.google.gson.JsonElement;
import io.carrotquest_sdk.android.lib.network.responses.base.NetworkResponse;
import java.util.ArrayList;

public class MessagesResponse extends NetworkResponse {
    public ArrayList<MessageData> data = new ArrayList<>();
    public transient JsonElement sourceData;

    public ArrayList<MessageData> getData() { return data; }
    public void setData(ArrayList<MessageData> v) { data = v; }
    public JsonElement getSourceData() { return sourceData; }
}
