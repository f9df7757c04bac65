// Stand-in for the Carrot quest SDK (not served): a chat conversation; field names are its JSON keys.
package io.carrotquest_sdk.android.lib.network.responses.conversation;

import com.google.gson.JsonObject;
import io.carrotquest_sdk.android.lib.models.Admin;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;

public class DataConversation {
    public String id, random_id, last_update, type = "user_chat";
    public Integer parts_count = 0, unread_parts_count = 0;
    public Admin last_admin;
    public MessageData part_last, message;
    public transient JsonObject sourceJsonData;

    public String getId() { return id; }
    public String getRandomId() { return random_id; }
    public String getType() { return type; }
    public String getLastUpdate() { return last_update; }
    public void setLastUpdate(String v) { last_update = v; }
    public Integer getPartsCount() { return parts_count; }
    public void setPartsCount(Integer v) { parts_count = v; }
    public Integer getUnreadPartsCount() { return unread_parts_count; }
    public void setUnreadPartsCount(Integer v) { unread_parts_count = v; }
    public Admin getLastAdmin() { return last_admin; }
    public void setLastAdmin(Admin v) { last_admin = v; }
    public MessageData getPartLast() { return part_last; }
    public void setPartLast(MessageData v) { part_last = v; }
    public void setMessage(MessageData v) { message = v; }
    public JsonObject getSourceJsonData() { return sourceJsonData; }
    public void setSourceJsonData(JsonObject v) { sourceJsonData = v; }
}
