// Stand-in for the Carrot quest SDK (not served): the chat user whose conversations are asked for.
package io.carrotquest_sdk.android.lib.models;

public class ConversationsRequest {
    private final String userId;

    public ConversationsRequest(String userId) { this.userId = userId; }

    public String getUserId() { return userId; }
    public String getRequestParams() { return userId; }
}
