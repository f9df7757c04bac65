// Stand-in for the Carrot quest SDK (not served): the SDK's entry point. Its data lives with the local
// chat API (core.ChatApi): setup and auth choose the chat user (an anonymous one until auth), user
// properties and events are recorded there, openChat shows the chat screen (app.chat.ChatActivity),
// and a Carrot push (data with "conversation", "body" and the operator's "name") becomes an operator
// message: stored, its conversation updated in the SDK's ConversationStore, and notified.
package io.carrotquest_sdk.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import app.chat.ConversationStore;
import app.chat.UserHolder;
import app.userproperty.CurrentUserRxKt;
import app.userproperty.ObservableUserPropertyKt;
import com.google.firebase.messaging.RemoteMessage;
import io.carrotquest_sdk.android.core.ApiClient;
import io.carrotquest_sdk.android.core.ChatApi;
import io.carrotquest_sdk.android.core.PushNotifier;
import io.carrotquest_sdk.android.lib.models.ConversationsRequest;
import io.carrotquest_sdk.android.lib.models.UserProperty;
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.reactivex.Observable;
import java.util.Map;
import java.util.UUID;

public final class Carrot {
    private static boolean init, debug;
    private static String user;

    public interface Callback<T> {
        void onResponse(T result);

        void onFailure(Throwable t);
    }

    private static ChatApi api() { return ApiClient.getInstance().api; }

    /** Another user forgets the last one's conversations in the SDK's store. */
    private static void setUser(String id) {
        if (user != null && !user.equals(id)) {
            ConversationStore.companion.getInstance().clearConversations();
            ConversationStore.companion.getInstance().setCurrentConversationId("");
        }
        user = id;
        UserHolder.companion.getOrCreateInstance().publishUser(new ConversationsRequest(id));
    }

    public static void setup(Application app, String apiKey, String appId, Callback<Boolean> callback) {
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(appId)) {
            callback.onFailure(new IllegalArgumentException("apiKey and appId are required"));
            return;
        }
        ApiClient.getInstance().context = app;
        init = true;
        if (user == null) setUser(UUID.randomUUID().toString());
        callback.onResponse(true);
    }

    public static boolean isInit() { return init; }

    public static void setDebug(boolean on) { debug = on; }

    public static void auth(String userId, String hash, Callback<String> callback) {
        if (!init || TextUtils.isEmpty(userId) || TextUtils.isEmpty(hash)) {
            callback.onFailure(new IllegalStateException(init ? "userId and hash are required" : "not set up"));
            return;
        }
        setUser(userId);
        callback.onResponse(userId);
    }

    /** The SDK's own "$" properties go through its setUserProperty (app.userproperty), which adds the "$". */
    public static void setUserProperty(String key, String value) {
        if (!init) return;
        if (!key.startsWith("$")) api().updateUserProperty(user, new UserProperty(key, value)).subscribe();
        else ObservableUserPropertyKt.setUserProperty(CurrentUserRxKt.currentUser(Observable.just(true)).take(1)
                .map(u -> ((ConversationsRequest) u).getUserId()), key.substring(1), value).subscribe();
    }

    public static void trackEvent(String event) { trackEvent(event, null); }

    public static void trackEvent(String event, String params) {
        if (!init) return;
        if (debug) Log.d("Carrot", event + " " + params);
        api().trackEvent(user, event, params).subscribe();
    }

    /** The chat screen, by name: it is the SDK's code (app.chat), built with the SDK's stores and streams. */
    public static Intent chatIntent(Context context) {
        return new Intent().setClassName(context, "app.chat.ChatActivity");
    }

    public static void openChat(Context context) {
        Intent i = chatIntent(context);
        if (!(context instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static boolean isCarrotPush(RemoteMessage message) {
        return message.getData().containsKey("conversation");
    }

    public static void handlePush(RemoteMessage message, Context context) {
        ApiClient client = ApiClient.getInstance();
        if (client.context == null) client.context = context.getApplicationContext();
        Map<String, String> d = message.getData();
        MessageData m = api().operatorReply(d.get("conversation"), user, d.getOrDefault("name", ""), d.getOrDefault("body", ""));
        DataConversation c = api().conversation(m.conversation);
        ConversationStore store = ConversationStore.companion.getInstance();
        if (store.findConversation(c.id) == null) store.addConversation(c); else store.updateConversation(c);
        PushNotifier.getInstance().showMessageNotification(m.id, m.from.name, m.body, c.id, m.sent_via, c.type, null, null);
    }
}
