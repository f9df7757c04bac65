// Stand-in for the Carrot quest SDK (not served): a user property sent to the chat API.
package io.carrotquest_sdk.android.lib.models;

import app.chat.UserHolder;
import io.reactivex.Observable;

public class UserProperty {
    public final String key, value;

    public UserProperty(String key, String value) { this.key = key; this.value = value; }

    /** Each item of the source becomes the current chat user (a ConversationsRequest). */
    public static Observable withUser(Observable source) {
        return source.flatMap(x -> UserHolder.companion.getOrCreateInstance().getUserSubject().take(1));
    }
}
