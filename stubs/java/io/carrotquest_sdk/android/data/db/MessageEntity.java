// Stand-in for the Carrot quest SDK (not served): a message kept on the device until it is sent.
package io.carrotquest_sdk.android.data.db;

public class MessageEntity {
    public String id, conversation, body, adminId, created, attachmentUrl, bodyJson, direction, randomId,
            replyType, sentVia, status, type;
    public boolean first, pending;
    public Boolean read;

    public MessageEntity(String id) { this.id = id; }
}
