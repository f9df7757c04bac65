// Stand-in for the Carrot quest SDK (not served): a bot action offered in a message.
package io.carrotquest_sdk.android.lib.network.responses.messages;

public class ActionMessage {
    public String message_id;

    public void setMessageId(String v) { message_id = v; }
}
