/*
 * Keeps one process-wide, in-memory list of chat messages and reports changes through Rx subjects.
 * messagesSubject replays the latest whole MessagesResponse to new subscribers. The publish
 * subjects carry only new, updated or deleted messages, and late subscribers miss earlier
 * emissions. The mutating methods change messages.getData() first and emit afterwards, so
 * subscribers always see the list after the change. notifyNewMessage links the parts: it updates
 * the owning conversation in ConversationStore, builds a plain-text preview, may show a push
 * notification, then passes the message through replacePendingMessage and updateMessage. Ids of
 * deleted messages are kept apart from the list, in the SDK database's message id DAO.
 */
package app.chat;

import android.text.Html;

import com.google.gson.JsonObject;

import com.yumasoft.ypos.sushiwhite.customer.R;
import io.carrotquest_sdk.android.core.ApiClient;
import app.chat.stream.ChatEventStreams;
import app.chat.stream.ConversationUpdates;
import io.carrotquest_sdk.android.core.ServiceLocator;
import io.carrotquest_sdk.android.data.db.MessageIdEntity;
import io.carrotquest_sdk.android.lib.models.ConversationHolder;
import io.carrotquest_sdk.android.core.PushNotifier;

import el.g_2;

import io.carrotquest_sdk.android.data.db.CarrotSdkDB;
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.messages.Attachment;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessagesResponse;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import jk.r_2;

public final class MessageStore {
    /**
     * Both Companion fields hold the same object, so either name reaches the same singleton.
     */
    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;
    /**
     * Stays null until Companion.getOrCreateInstance builds the store; setInstance can overwrite
     * it directly.
     */
    private static MessageStore instance;
    /**
     * Set by setPendingMessage and cleared by setMessages when a whole new response arrives.
     */
    private MessageData pendingMessage;
    /**
     * Removed from the list by removePendingMessage, which then resets it to null.
     */
    private MessageData pendingRemoval;
    private String cursor;
    private final PublishSubject deletedMessagesSubject;
    private final PublishSubject eventsSubject;
    private final PublishSubject newMessagesSubject;
    /**
     * Replays the last emitted MessagesResponse. Most emissions pass this.messages itself, the
     * same object that later changes in place.
     */
    private final BehaviorSubject messagesSubject;
    private MessagesResponse messages;
    /**
     * Only addMessages synchronizes on this object.
     */
    private final Object lock;
    private final PublishSubject updatedMessagesSubject;

    /**
     * Private, so only the Companion creates stores. Each store starts with a fresh
     * MessagesResponse and empty subjects.
     */
    private MessageStore() {
        this.messages = new MessagesResponse();
        this.cursor = "";
        BehaviorSubject create = BehaviorSubject.create();
        this.messagesSubject = create;
        PublishSubject create2 = PublishSubject.create();
        this.newMessagesSubject = create2;
        PublishSubject create3 = PublishSubject.create();
        this.updatedMessagesSubject = create3;
        PublishSubject create4 = PublishSubject.create();
        this.deletedMessagesSubject = create4;
        PublishSubject create5 = PublishSubject.create();
        this.eventsSubject = create5;
        this.lock = new Object();
    }

    /**
     * Returns the raw field, which may be null; Companion.getInstance creates the store on demand
     * instead.
     */
    public static final MessageStore getInstance() {
        return MessageStore.instance;
    }

    public static final void setInstance(final MessageStore instance) {
        MessageStore.instance = instance;
    }

    /**
     * Writes only to the database; the in-memory list and the subjects are left as they are.
     * loadMessagesFromDb reads these ids back.
     */
    public final void markMessageDeleted(final String messageId) {
        final CarrotSdkDB database = ServiceLocator.getInstance().getDatabase();
        database.messageIdDao().insert(new MessageIdEntity(messageId));
    }

    /**
     * Unlike addMessages, this skips the duplicate check. newMessagesSubject gets a one-element
     * list, then messagesSubject gets the whole response.
     */
    public final void addMessage(final MessageData messageData) {
        if (this.messages.getData() == null) {
            this.messages.setData(new ArrayList());
        }
        this.messages.getData().add(messageData);
        final ArrayList arrayList = new ArrayList();
        arrayList.add(messageData);
        this.newMessagesSubject.onNext(arrayList);
        this.messagesSubject.onNext(this.messages);
    }

    /**
     * Bit 0x2 of n marks the boolean as omitted, so it falls back to false; o is ignored. For
     * example, n = 2 with b = true still calls addMessages(list, false).
     */
    public static void addMessages$default(final MessageStore messageStore, final ArrayList list, boolean b, int n, final Object o) {
        if ((n & 0x2) != 0x0) {
            b = false;
        }
        messageStore.addMessages(list, b);
    }

    /**
     * Adds only messages whose id is not yet stored. Example: stored ids [a, b] and incoming [b,
     * c] give a list of [a, b, c]. With onNext true the subject emits [a, b, c], and with false it
     * emits [c]. Two copies of the same new id inside one incoming list both pass, because stored
     * ids are read before anything is appended.
     */
    public final void addMessages(final ArrayList list, boolean onNext) {
        if (this.messages.getData() == null) {
            this.messages.setData(new ArrayList());
        }
        synchronized (this.lock) {
            final ArrayList newMessages = new ArrayList();
            final List uniqueMessages = new ArrayList();
            for (final Object next : list) {
                final MessageData messageData = (MessageData) next;
                final Iterable data = this.messages.getData();
                // Only messages whose id is not stored yet are added
                final ArrayList storedIds = new ArrayList(r_2.w(data, 10));
                final Iterator storedIterator = data.iterator();
                while (storedIterator.hasNext()) {
                    storedIds.add(((MessageData) storedIterator.next()).getId());
                }
                if (!storedIds.contains(messageData.getId())) {
                    uniqueMessages.add(next);
                }
            }
            newMessages.addAll(uniqueMessages);
            this.messages.getData().addAll(newMessages);
            // The flag chooses between emitting a copy of the full list and emitting only the
            // messages actually added.
            if (onNext) {
                final ArrayList<MessageData> allMessages = new ArrayList<MessageData>();
                allMessages.addAll(this.messages.getData());
                this.newMessagesSubject.onNext(allMessages);
            }
            else {
                this.newMessagesSubject.onNext(newMessages);
            }
            this.messagesSubject.onNext(this.messages);
        }
    }

    public final void notifyNewMessage(final MessageData messageData) {
        // A single-value stream that is subscribed once through take(1); nothing is kept from the
        // result.
        final Observable<Boolean> just = Observable.just(true);
        ConversationUpdates.addNewMessage(just, messageData).take(1L).subscribe();
        final ConversationStore instance = ConversationStore.companion.getInstance();
        final String conversation = messageData.getConversation();
        final DataConversation conversation2 = instance.findConversation(conversation);
        // Conversation counters change only when the message's conversation is found and has an
        // id.
        if (conversation2 != null && conversation2.getId() != null) {
            // Unread count rises only for conversations other than the one currently open, e.g. 2
            // becomes 3.
            if (!Objects.equals(conversation2.getId(), ConversationStore.companion.getInstance().getCurrentConversationId())) {
                conversation2.setUnreadPartsCount(conversation2.getUnreadPartsCount() + 1);
            }
            // The raw JSON copy is rewritten so its counters match the object's fields. Each key
            // is removed and re-added, and counts are stored as strings.
            final JsonObject sourceJsonData = conversation2.getSourceJsonData();
            if (sourceJsonData != null) {
                sourceJsonData.remove("parts_count");
                sourceJsonData.addProperty("parts_count", conversation2.getPartsCount().toString());
                sourceJsonData.remove("unread_parts_count");
                sourceJsonData.addProperty("unread_parts_count", conversation2.getUnreadPartsCount().toString());
                sourceJsonData.remove("last_update");
                sourceJsonData.addProperty("last_update", conversation2.getLastUpdate());
                conversation2.setSourceJsonData(sourceJsonData);
            }
            final String id = conversation2.getId();
            if (id != null) {
                ConversationStore.companion.getInstance().replaceConversation(id, conversation2);
            }
        }
        // The preview text defaults to the body. Articles use the "name" field of bodyJson when it
        // is present, and votes use a fixed string resource.
        String fromHtml = messageData.getBody();
        if (Objects.equals(messageData.getType(), "article")) {
            if (messageData.getBodyJson() != null && messageData.getBodyJson().isJsonObject() && messageData.getBodyJson().getAsJsonObject().has("name")) {
                fromHtml = messageData.getBodyJson().getAsJsonObject().get("name").getAsString();
            }
        }
        else if (Objects.equals(messageData.getType(), "vote")) {
            fromHtml = ApiClient.getInstance().getContext().getString(R.string.message_vote);
        }
        // HTML markup is stripped to plain text, and a null preview becomes an empty string first.
        fromHtml = Html.fromHtml(fromHtml == null ? "" : fromHtml, 0).toString();
        // With at least one attachment, the preview is rebuilt as a prefix plus text from the
        // attachment chosen by r_2.V.
        if (messageData.getAttachments() != null) {
            if (!messageData.getAttachments().isEmpty()) {
                final Attachment attachment = (Attachment) r_2.V(messageData.getAttachments());
                // Starts again from the raw body, so for messages with attachments the
                // HTML-stripped text above is not used.
                String string = messageData.getBody();
                boolean isImage = false;
                boolean bodyEmpty;
                // A null or empty body counts as empty. A non-null, non-empty body is used
                // as it is.
                if (string == null || string.length() == 0) {
                    bodyEmpty = true;
                }
                else {
                    bodyEmpty = false;
                }
                // Without a text the preview names the kind of attachment
                if (bodyEmpty) {
                    final String mimeType = attachment.getMimeType();
                    final Locale locale = Locale.getDefault();
                    final String lowerCase = mimeType.toLowerCase(locale);
                    if (g_2.J(lowerCase, "image", false, 2, null)) {
                        string = ApiClient.getInstance().getContext().getString(R.string.message_image);
                    }
                    else {
                        string = ApiClient.getInstance().getContext().getString(R.string.message_file);
                    }
                }
                // The lowercased mime type decides the label above and the prefix here with the
                // same test. Image types get one prefix, and all other files get the other.
                final String mimeType2 = attachment.getMimeType();
                final Locale locale2 = Locale.getDefault();
                final String lowerCase2 = mimeType2.toLowerCase(locale2);
                if (g_2.J(lowerCase2, "image", false, 2, null)) {
                    isImage = true;
                }
                String prefix;
                if (isImage) {
                    prefix = "\ud83d\uddbc ";
                }
                else {
                    prefix = "\ud83d\udcce ";
                }
                fromHtml = prefix + string;
            }
        }
        // Bot user messages that carry actions get no notification
        int skipNotification;
        if (!Objects.equals(messageData.getType(), "chat_bot_user")) {
            skipNotification = 0;
        }
        else if (messageData.getActions() != null && !messageData.getActions().isEmpty()) {
            skipNotification = 1;
        }
        else {
            skipNotification = 0;
        }
        if (skipNotification == 0) {
            final PushNotifier notifier = PushNotifier.getInstance();
            // getId and getConversation must be non-null here, since toString is called on both.
            final String messageId = messageData.getId().toString();
            final String senderName;
            if (messageData.getMessageFrom() == null) {
                senderName = "";
            }
            else {
                senderName = messageData.getMessageFrom().getName();
            }
            final String conversationId = messageData.getConversation().toString();
            final String sentVia = messageData.getSentVia();
            String type;
            // Conversation type stays null when the conversation was not found in
            // ConversationStore.
            if (conversation2 != null) {
                type = conversation2.getType();
            }
            else {
                type = null;
            }
            notifier.showMessageNotification(messageId, senderName, fromHtml, conversationId, sentVia, type, null, null);
        }
        // replacePendingMessage appends the message, after dropping any pending removal.
        // updateMessage then overwrites the first matching entry and emits an update.
        this.replacePendingMessage(messageData);
        this.updateMessage(messageData);
    }

    /**
     * Linear search that returns the first id match, or null. The data list must be non-null.
     */
    public final MessageData findMessage(final String messageId) {
        for (final Object next : this.messages.getData()) {
            if (Objects.equals(((MessageData) next).getId(), messageId)) {
                return (MessageData) next;
            }
        }
        return null;
    }

    public final Observable getEventsSubject() {
        return this.eventsSubject;
    }

    public final Observable getNewMessagesSubject() {
        return this.newMessagesSubject;
    }

    public final String getCursor() {
        return this.cursor;
    }

    /**
     * A new subscriber gets the latest response at once, unlike the other getters' publish
     * subjects.
     */
    public final Observable getMessagesSubject() {
        return this.messagesSubject;
    }

    /**
     * The database query runs on the calling thread when this method is called, not on
     * subscription; the Observable just wraps the finished list.
     */
    public final Observable loadMessagesFromDb() {
        final CarrotSdkDB database = ServiceLocator.getInstance().getDatabase();
        final ArrayList<String> list = new ArrayList<String>();
        final Iterator<MessageIdEntity> iterator = database.messageIdDao().getAll().iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next().messageId);
        }
        final Observable<ArrayList<String>> just = Observable.just(list);
        return just;
    }

    public final Observable getDeletedMessagesSubject() {
        return this.deletedMessagesSubject;
    }

    public final Observable getUpdatedMessagesSubject() {
        return this.updatedMessagesSubject;
    }

    public final MessageData getPendingMessage() {
        return this.pendingMessage;
    }

    /**
     * Removes one stored deleted-message id from the database; the in-memory list is unchanged.
     */
    public final void deleteMessageLocal(final String messageId) {
        final CarrotSdkDB database = ServiceLocator.getInstance().getDatabase();
        database.messageIdDao().deleteById(messageId);
    }

    /**
     * Removes the message by equals. If data is null, it installs an empty list instead. Both
     * subjects emit even when the message was not in the list.
     */
    public final void removeMessage(final MessageData messageData) {
        if (this.messages.getData() != null) {
            this.messages.getData().remove(messageData);
        }
        else {
            this.messages.setData(new ArrayList());
        }
        this.messagesSubject.onNext(this.messages);
        this.deletedMessagesSubject.onNext(new ConversationHolder(messageData));
    }

    /**
     * The do-while ends with next set to the first message whose id matches, or null when none
     * does. The data list must be non-null.
     */
    public final void removeMessageById(final String messageId) {
        final Iterator iterator = this.messages.getData().iterator();
        Object next;
        do {
            final boolean hasNext = iterator.hasNext();
            next = null;
            if (!hasNext) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (!Objects.equals(((MessageData) next).getId(), messageId));
        final MessageData messageData = (MessageData) next;
        // A deletion is announced only when a match was found, but messagesSubject emits in both
        // cases.
        if (messageData != null) {
            this.deletedMessagesSubject.onNext(new ConversationHolder(messageData));
        }
        this.messages.getData().remove(messageData);
        this.messagesSubject.onNext(this.messages);
    }

    /**
     * Does nothing, not even emit, while data is null.
     */
    public final void removePendingMessage() {
        if (this.messages.getData() != null) {
            this.messages.getData().remove(this.pendingRemoval);
            final MessageData pendingRemoval = this.pendingRemoval;
            if (pendingRemoval != null) {
                this.deletedMessagesSubject.onNext(new ConversationHolder(pendingRemoval));
                this.pendingRemoval = null;
            }
            this.messagesSubject.onNext(this.messages);
        }
    }

    public final void replacePendingMessage(final MessageData messageData) {
        if (this.messages.getData() != null && this.pendingRemoval != null) {
            this.removePendingMessage();
        }
        this.addMessage(messageData);
    }

    public final void setPendingMessage(final MessageData pendingMessage) {
        this.pendingMessage = pendingMessage;
    }

    public final void setCursor(final String after) {
        this.cursor = after;
    }

    /**
     * Swaps the whole response object, so later in-place changes apply to the new one, and drops
     * the pending message.
     */
    public final void setMessages(final MessagesResponse messages) {
        this.messages = messages;
        this.pendingMessage = null;
        this.messagesSubject.onNext(messages);
    }

    public final void updateMessage(final MessageData messageData) {
        if (this.messages != null && this.messages.getData() != null) {
            final List<MessageData> data = (List<MessageData>) this.messages.getData();
            final Iterator<MessageData> iterator = data.iterator();
            // index counts positions in step with the iterator, so foundIndex ends as the match
            // position or -1.
            int index = 0;
            int foundIndex;
            while (true) {
                foundIndex = index;
                if (!iterator.hasNext()) {
                    foundIndex = -1;
                    break;
                }
                final MessageData next = iterator.next();
                // Matches on the id, or through random ids unless the stored random id is "0"
                int matches;
                // Example: stored {id "tmp1", randomId "r9"} and incoming {id "55", randomId "r9"}
                // match through equal random ids, and the incoming message replaces the stored one
                // at its index.
                if (!Objects.equals(next.getId(), messageData.getId()) && (Objects.equals(next.getRandomId(), "0") || !Objects.equals(next.getRandomId(), messageData.getRandomId())) && (Objects.equals(next.getRandomId(), "0") || !Objects.equals(next.getId(), messageData.getRandomId())) && (Objects.equals(next.getRandomId(), "0") || !Objects.equals(next.getRandomId(), messageData.getId()))) {
                    matches = 0;
                }
                else {
                    matches = 1;
                }
                if (matches != 0) {
                    break;
                }
                ++index;
            }
            // No match means no change and no emission.
            if (foundIndex >= 0) {
                this.messages.getData().set(foundIndex, messageData);
                this.messagesSubject.onNext(this.messages);
                this.updatedMessagesSubject.onNext(new ConversationHolder(messageData));
            }
        }
    }

    public static final class Companion
    {
        /**
         * Not synchronized. The two ChatEventStreams subscriptions are made only by the call that
         * creates the store. Their errors are turned into an empty list, so the error does not
         * reach the subscriber.
         */
        public final MessageStore getOrCreateInstance() {
            if (MessageStore.getInstance() == null) {
                MessageStore.setInstance(new MessageStore());
                final Observable<Boolean> just = Observable.just(true);
                ChatEventStreams.onAddExpirationMessages(just).onErrorReturn(throwable -> new ArrayList()).subscribe();
                final Observable<Boolean> just2 = Observable.just(true);
                ChatEventStreams.onAddConversation(just2).onErrorReturn(throwable -> new ArrayList()).subscribe();
            }
            final MessageStore instance = MessageStore.getInstance();
            return instance;
        }

        /**
         * Unlike the static MessageStore.getInstance, this creates the store when it is absent.
         */
        public final MessageStore getInstance() { return getOrCreateInstance(); }

        private Companion() {
        }
    }
}
