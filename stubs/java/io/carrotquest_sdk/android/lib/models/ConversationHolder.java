// Stand-in for the Carrot quest SDK (not served): an optional value (conversation, message or page).
package io.carrotquest_sdk.android.lib.models;

public class ConversationHolder {
    private final Object value;

    public ConversationHolder(Object value) { this.value = value; }

    public Object getValue() { return value; }
    public Object getData() { return value; }
    public Object getConversation() { return value; }
}
