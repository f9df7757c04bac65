// Stand-in for the Carrot quest SDK (not served): the chat API. There is no Carrot server here, so
// conversations, messages, user properties and events live in this object, in memory, and every
// answer is computed from them when it is subscribed to (as copies: the SDK's caches never share
// objects with this store). Operator messages come in through Carrot.handlePush.
package io.carrotquest_sdk.android.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.carrotquest_sdk.android.lib.models.Admin;
import io.carrotquest_sdk.android.lib.models.UserConversations;
import io.carrotquest_sdk.android.lib.models.UserProperty;
import io.carrotquest_sdk.android.lib.network.responses.base.NetworkResponse;
import io.carrotquest_sdk.android.lib.network.responses.bot.ChooseRoutingBotResponse;
import io.carrotquest_sdk.android.lib.network.responses.conversation.ConversationResponse;
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.messages.Attachment;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessagesResponse;
import io.carrotquest_sdk.android.lib.network.responses.start_conversation.StartConversationResponse;
import io.reactivex.Observable;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ChatApi {
    static final int PAGE = 20;
    private static final Gson G = new Gson();
    /** Newest activity first. */
    private final List<DataConversation> conversations = new ArrayList<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, List<MessageData>> parts = new HashMap<>();
    /** User id -> property key -> value. */
    public final Map<String, Map<String, String>> properties = new HashMap<>();
    /** Tracked events: user id, event name, JSON parameters (or null). */
    public final List<String[]> events = new ArrayList<>();
    private long seq;

    private <T> Observable<T> call(Callable<T> answer) {
        return Observable.fromCallable(() -> {
            synchronized (this) {
                return answer.call();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T o) {
        return (T) G.fromJson(G.toJson(o), o.getClass());
    }

    private static <T extends NetworkResponse> T fail(T r, int status, String error) {
        r.status = status;
        r.meta.error = error;
        return r;
    }

    private DataConversation find(String id) {
        for (DataConversation c : conversations) if (c.id.equals(id)) return c;
        return null;
    }

    private MessageData findMessage(String id) {
        for (List<MessageData> l : parts.values()) for (MessageData m : l) if (m.id.equals(id)) return m;
        return null;
    }

    private DataConversation open(String user, String id) {
        DataConversation c = new DataConversation();
        c.id = id != null ? id : "c" + ++seq;
        c.random_id = c.id;
        c.last_update = String.valueOf(System.currentTimeMillis() / 1000);
        conversations.add(0, c);
        owners.put(c.id, user);
        parts.put(c.id, new ArrayList<>());
        return c;
    }

    /**
     * Stores a message in its conversation: user replies come from the user, others from an operator.
     * Its time (seconds) is after every earlier one of the conversation, so times order them.
     */
    private MessageData post(DataConversation c, MessageData m, Admin from) {
        m.id = "m" + ++seq;
        m.conversation = c.id;
        m.created = String.valueOf(Math.max(System.currentTimeMillis() / 1000, Long.parseLong(c.last_update) + 1));
        m.from = from;
        boolean user = "u2a".equals(m.direction);
        m.read = user;
        if (m.type == null) m.type = user ? "reply_user" : "reply_admin";
        parts.get(c.id).add(m);
        c.part_last = m;
        c.parts_count++;
        c.last_update = m.created;
        if (!user) {
            c.unread_parts_count++;
            c.last_admin = from;
        }
        conversations.remove(c);
        conversations.add(0, c);
        return copy(m);
    }

    private Admin user(String id) {
        Admin a = new Admin();
        a.id = id;
        a.type = "user";
        return a;
    }

    private StartConversationResponse start(String userId, MessageData first) {
        DataConversation c = open(userId, null);
        first.direction = "u2a";
        first.sent_via = "sdk_android";
        post(c, first, user(userId));
        StartConversationResponse r = new StartConversationResponse();
        r.data.conversation_id = c.id;
        return r;
    }

    public Observable<StartConversationResponse> startConversation(String userId, String text) {
        return call(() -> {
            MessageData m = new MessageData();
            m.body = text;
            return start(userId, m);
        });
    }

    public Observable<StartConversationResponse> uploadFile(String userId, File file) {
        return call(() -> {
            Attachment a = new Attachment();
            a.url = file.toURI().toString();
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            a.mime_type = mime == null ? "application/octet-stream" : mime;
            MessageData m = new MessageData();
            m.attachments = new ArrayList<>();
            m.attachments.add(a);
            return start(userId, m);
        });
    }

    /** A user's reply in an existing conversation; answers the stored message. */
    public Observable<MessageData> reply(MessageData message) {
        return call(() -> {
            DataConversation c = find(message.conversation);
            if (c == null) throw new IOException("Conversation not found: " + message.conversation);
            MessageData m = copy(message);
            m.direction = "u2a";
            m.status = "";
            return post(c, m, user(owners.get(c.id)));
        });
    }

    public Observable<UserConversations> getConversations(String userId) {
        return getConversationsAfter(userId, "");
    }

    /** The user's conversations, newest first, PAGE at a time after the conversation with id after. */
    public Observable<UserConversations> getConversationsAfter(String userId, String after) {
        return call(() -> {
            UserConversations r = new UserConversations();
            boolean skip = !after.isEmpty();
            for (DataConversation c : conversations) {
                if (!userId.equals(owners.get(c.id))) continue;
                if (skip) {
                    skip = !c.id.equals(after);
                } else if (r.data.size() == PAGE) {
                    r.meta.next_after = r.data.get(PAGE - 1).id;
                    break;
                } else {
                    r.data.add(copy(c));
                }
            }
            return r;
        });
    }

    /** Raw, as the SDK code that reads it expects. */
    public Observable getConversation(String id) {
        return call(() -> {
            ConversationResponse r = new ConversationResponse();
            DataConversation c = find(id);
            if (c == null) return fail(r, 404, "Conversation not found");
            r.data = copy(c);
            return r;
        });
    }

    /** The conversation as it is now (a copy). */
    public synchronized DataConversation conversation(String id) {
        return copy(find(id));
    }

    public Observable<MessagesResponse> getMessages(String id) {
        return getMessages(id, "");
    }

    /**
     * The PAGE messages before the one with id after (the newest ones when after is empty), oldest
     * first. Reading the newest page marks the operator's messages read.
     */
    public Observable<MessagesResponse> getMessages(String id, String after) {
        return call(() -> {
            MessagesResponse r = new MessagesResponse();
            DataConversation c = find(id);
            if (c == null) return fail(r, 404, "Conversation not found");
            List<MessageData> all = parts.get(id);
            int end = all.size();
            for (int i = 0; i < all.size(); i++) if (all.get(i).id.equals(after)) end = i;
            int from = Math.max(0, end - PAGE);
            if (from > 0) r.meta.next_after = all.get(from).id;
            if (after.isEmpty()) {
                for (MessageData m : all) m.read = true;
                c.unread_parts_count = 0;
            }
            for (MessageData m : all.subList(from, end)) r.data.add(copy(m));
            r.sourceData = G.toJsonTree(r.data);
            return r;
        });
    }

    public Observable<NetworkResponse> updateAutoReply(String messageId, JsonObject body) {
        return call(() -> findMessage(messageId) == null
                ? fail(new NetworkResponse(), 404, "Message not found") : new NetworkResponse());
    }

    public Observable<NetworkResponse> voteMessage(String messageId, JsonObject body) {
        return call(() -> {
            MessageData m = findMessage(messageId);
            if (m == null) return fail(new NetworkResponse(), 404, "Message not found");
            m.meta_data.setVote(body.get("vote").getAsInt());
            return new NetworkResponse();
        });
    }

    /** There are no routing bots here: a known (or empty) conversation gets none. */
    public Observable<ChooseRoutingBotResponse> chooseRoutingBot(String conversationId) {
        return call(() -> conversationId.isEmpty() || find(conversationId) != null
                ? new ChooseRoutingBotResponse() : fail(new ChooseRoutingBotResponse(), 404, "Conversation not found"));
    }

    public Observable<NetworkResponse> updateUserProperty(String userId, UserProperty property) {
        return call(() -> {
            properties.computeIfAbsent(userId, k -> new HashMap<>()).put(property.key, property.value);
            return new NetworkResponse();
        });
    }

    public Observable<NetworkResponse> trackEvent(String userId, String event, String params) {
        return call(() -> {
            events.add(new String[] {userId, event, params});
            return new NetworkResponse();
        });
    }

    /** An operator's message; a conversation the store does not know is opened for the user. */
    public synchronized MessageData operatorReply(String conversationId, String userId, String name, String text) {
        DataConversation c = find(conversationId);
        if (c == null) c = open(userId, conversationId);
        Admin a = new Admin();
        a.id = name;
        a.name = name;
        a.type = "admin";
        MessageData m = new MessageData();
        m.body = text;
        m.direction = "a2u";
        m.sent_via = "push";
        return post(c, m, a);
    }
}
