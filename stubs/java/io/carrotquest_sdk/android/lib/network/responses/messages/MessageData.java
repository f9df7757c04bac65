// Stand-in for the Carrot quest SDK (not served): a chat message; field names are its JSON keys.
package io.carrotquest_sdk.android.lib.network.responses.messages;

import com.google.gson.JsonElement;
import io.carrotquest_sdk.android.lib.models.Admin;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class MessageData {
    public String id, random_id = "0", conversation, body = "", type, sent_via, created, status, direction, reply_type;
    public JsonElement body_json;
    public List<Attachment> attachments;
    public List<ActionMessage> actions;
    public Admin from;
    public Long expiration_time;
    public MessageMetaData meta_data = new MessageMetaData();
    public boolean first, has_kb_link;
    public Boolean read = false;
    public transient JSONObject sourceJsonData;

    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getRandomId() { return random_id; }
    public void setRandomId(String v) { random_id = v; }
    public String getConversation() { return conversation; }
    public void setConversation(String v) { conversation = v; }
    public String getBody() { return body; }
    public void setBody(String v) { body = v; }
    public JsonElement getBodyJson() { return body_json; }
    public void setBodyJson(JsonElement v) { body_json = v; }
    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public String getSentVia() { return sent_via; }
    public void setSentVia(String v) { sent_via = v; }
    public String getCreated() { return created; }
    public void setCreated(String v) { created = v; }
    public String getStatus() { return status; }
    public void setStatus(String v) { status = v; }
    public String getDirection() { return direction; }
    public void setDirection(String v) { direction = v; }
    public String getReplyType() { return reply_type; }
    public void setReplyType(String v) { reply_type = v; }
    public List<Attachment> getAttachments() { return attachments; }
    public void setAttachments(ArrayList<Attachment> v) { attachments = v; }
    public List<ActionMessage> getActions() { return actions; }
    public void setActions(ArrayList<ActionMessage> v) { actions = v; }
    public Admin getMessageFrom() { return from; }
    public void setMessageFrom(Admin v) { from = v; }
    public Long getExpiraionTime() { return expiration_time; }
    public MessageMetaData getMessageMetaData() { return meta_data; }
    public boolean isFirst() { return first; }
    public void setFirst(boolean v) { first = v; }
    public void setHasKBLink(boolean v) { has_kb_link = v; }
    public Boolean getRead() { return read; }
    public void setRead(Boolean v) { read = v; }
    public JSONObject getSourceJsonData() { return sourceJsonData; }
    public void setSourceJsonData(JSONObject v) { sourceJsonData = v; }
}
