// Stand-in for the Carrot quest SDK (not served): the id of a message that is due to expire.
package io.carrotquest_sdk.android.data.db;

public class MessageIdEntity {
    public String messageId;

    public MessageIdEntity(String messageId) { this.messageId = messageId; }
}
