/*
 * Keeps one process-wide, in-memory list of chat conversations and publishes its changes as RxJava
 * streams. Companion.getInstance creates the single store on first use. Callers then add, merge,
 * replace, mark read or remove conversations, always under the list's own lock. Clearing, merging,
 * removing, replacing and marking read emit a fresh snapshot copy on the conversations stream,
 * while addConversation reports only to the added stream, and admin changes and the selected
 * conversation id go out on their own subjects. createConversation ties this to the network: it
 * starts a conversation for the current user, fetches it, stores it and emits its id.
 */
package app.chat;

import com.google.gson.JsonObject;

import kotlin.Unit;

import io.carrotquest_sdk.android.lib.models.Admin;
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationStore {

    /**
     * Two static names for the one Companion object; both lead to the same singleton accessor.
     */
    public static final Companion companion = new Companion(null);
    public static final Companion Companion = companion;
    /**
     * Holds the singleton; it stays null until Companion.getInstance first runs, and setInstance
     * can replace it.
     */
    private static ConversationStore instance;

    /**
     * Synchronized list of the stored conversations. Each search iterates it inside synchronized
     * on the list itself, because the wrapper locks only single calls and not a whole iteration.
     */
    private final List conversations;
    /**
     * Replays the latest snapshot to new subscribers; each emission is a new ArrayList copy, so
     * subscribers never hold the live list.
     */
    private final BehaviorSubject conversationsSubject;
    /**
     * Receives a conversation from updateConversation, and from replaceConversation whenever the
     * last admin changes; it has no initial value.
     */
    private final BehaviorSubject updatesSubject;
    private final ArrayList pendingList;
    private final BehaviorSubject pendingSubject;
    /**
     * Id of the open conversation; an empty string means none is open.
     */
    private String currentConversationId;
    /**
     * Last id that was not empty; it is kept when the current id is cleared.
     */
    private String lastNonEmptyId;
    /**
     * Replays the current conversation id to new subscribers, including empty values.
     */
    private final BehaviorSubject idSubject;
    /**
     * Emits only conversations newly appended by addConversation; as a PublishSubject it does not
     * replay to late subscribers.
     */
    private final PublishSubject addedSubject;
    /**
     * Paging cursor; it starts empty and changes only through setNextCursor.
     */
    private String nextCursor;

    public static final class Companion {
        // synthetic constructor used by the Kotlin compiler
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Creates the store on the first call and returns the same object afterwards; checkNotNull
         * throws if the stored instance is still null.
         */
        public ConversationStore getInstance() {
            if (ConversationStore.getInstance() == null) {
                ConversationStore.setInstance(new ConversationStore(null));
            }
            ConversationStore instance = ConversationStore.getInstance();
            Intrinsics.checkNotNull(instance);
            return instance;
        }
    }

    // synthetic constructor used by the Kotlin compiler
    public ConversationStore(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Raw access to the field; it returns null until the companion accessor has created the store.
     */
    public static ConversationStore getInstance() {
        return instance;
    }

    public static void setInstance(ConversationStore instance) {
        ConversationStore.instance = instance;
    }

    private ConversationStore() {
        this.nextCursor = "";
        List list = Collections.synchronizedList(new ArrayList());
        this.conversations = list;
        // The snapshot subject starts from an empty copy, so a first subscriber immediately
        // receives an empty list.
        BehaviorSubject subject = BehaviorSubject.createDefault(new ArrayList(this.conversations));
        Intrinsics.checkNotNullExpressionValue(subject, "createDefault(...)");
        this.conversationsSubject = subject;
        BehaviorSubject subject2 = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject2, "create(...)");
        this.updatesSubject = subject2;
        this.pendingList = new ArrayList();
        BehaviorSubject subject3 = BehaviorSubject.createDefault(this.pendingList);
        Intrinsics.checkNotNullExpressionValue(subject3, "createDefault(...)");
        this.pendingSubject = subject3;
        this.currentConversationId = "";
        this.lastNonEmptyId = "";
        BehaviorSubject subject4 = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject4, "create(...)");
        this.idSubject = subject4;
        PublishSubject subject5 = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject5, "create(...)");
        this.addedSubject = subject5;
    }

    /** Starts a new, empty conversation for the user; emits its id once it is stored here. */
    public final Observable createConversation() {
        // Takes only the first user the holder emits and starts a conversation for that user id.
        // It then fetches the full conversation by the returned id, stores it through
        // addConversation and emits its id. The request and the store happen only once the result
        // is subscribed.
        io.carrotquest_sdk.android.core.ChatApi api = io.carrotquest_sdk.android.core.ApiClient.getInstance().conversationApi;
        Observable<Object> user = UserHolder.Companion.getOrCreateInstance().getUserSubject();
        return user.take(1)
                .flatMap(u -> api.startConversation(((io.carrotquest_sdk.android.lib.models.ConversationsRequest) u).getUserId(), ""))
                .map(r -> {
                    // A direct call inside map, so it runs on the thread that delivers the start
                    // response.
                    DataConversation conversation = api.conversation(r.getData().getConversationId());
                    addConversation(conversation);
                    return conversation.getId();
                });
    }

    /**
     * Appends the conversation only when no stored entry has the same non-null id, and then
     * notifies the added stream; the snapshot stream is not emitted here. A stored entry with a
     * null id never matches, so it cannot block an add.
     */
    public final void addConversation(DataConversation conversation) {
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        Iterable list = this.conversations;
        Intrinsics.checkNotNullExpressionValue(list, "conversations");
        synchronized (this.conversations) {
        Iterator iterator = list.iterator();
        Object match;
        do {
            if (iterator.hasNext()) {
                match = iterator.next();
                DataConversation dataConv = (DataConversation) match;
                if (dataConv.getId() != null && Intrinsics.areEqual(dataConv.getId(), conversation.getId())) {
                    break;
                }
            } else {
                match = null;
                break;
            }
        } while (true);
        DataConversation existingMatchingConv = (DataConversation) match;
        if (existingMatchingConv == null) {
            boolean added = this.conversations.add(conversation);
            if (added) {
                addedSubject.onNext(conversation);
            }
        }
        }
    }

    public final Observable observeUpdates() {
        return updatesSubject;
    }

    /**
     * Replaces the stored entry that has the same id and moves it to the front, then always emits
     * on the updates stream. If the last admin also changed, replaceConversation has already
     * emitted once, so subscribers receive it twice. An id that is not in the list changes nothing
     * but is still emitted, and a null id throws before anything changes.
     */
    public final void updateConversation(DataConversation conversation) {
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        String id = conversation.getId();
        Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
        replaceConversation(id, conversation);
        updatesSubject.onNext(conversation);
    }

    /**
     * Empties the list and emits the empty snapshot inside the same lock, so no other locked
     * change can come in between.
     */
    public final void clearConversations() {
        List list = this.conversations;
        Intrinsics.checkNotNullExpressionValue(list, "conversations");
        synchronized (list) {
            this.conversations.clear();
            conversationsSubject.onNext(new ArrayList(this.conversations));
            Unit unit = Unit.INSTANCE;
        }
    }

    public final Observable observeAdded() {
        return addedSubject;
    }

    /**
     * Linear search under the list lock; it returns the first entry whose non-null id equals the
     * argument, or null when none does.
     */
    public final DataConversation findConversation(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Iterable list = this.conversations;
        Intrinsics.checkNotNullExpressionValue(list, "conversations");
        synchronized (this.conversations) {
        Iterator iterator = list.iterator();
        Object match;
        do {
            if (iterator.hasNext()) {
                match = iterator.next();
                DataConversation dataConv = (DataConversation) match;
                if (dataConv.getId() != null && Intrinsics.areEqual(dataConv.getId(), id)) {
                    break;
                }
            } else {
                match = null;
                break;
            }
        } while (true);
        DataConversation found = (DataConversation) match;
        return found;
        }
    }

    public final Observable observeConversations() {
        return conversationsSubject;
    }

    public final String getNextCursor() {
        return this.nextCursor;
    }

    public final String getLastNonEmptyId() {
        return this.lastNonEmptyId;
    }

    public final String getCurrentConversationId() {
        return this.currentConversationId;
    }

    /**
     * When no entry matches, remove is called with null and returns false for a list without null
     * elements, so nothing is emitted; a snapshot goes out only after an actual removal.
     */
    public final void removeConversation(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        List list = this.conversations;
        Intrinsics.checkNotNullExpressionValue(list, "conversations");
        synchronized (list) {
            Iterable convList = this.conversations;
            Intrinsics.checkNotNullExpressionValue(convList, "conversations");
            Iterator iterator = convList.iterator();
            Object convMatching;
            while (true) {
                if (iterator.hasNext()) {
                    convMatching = iterator.next();
                    DataConversation conv = (DataConversation) convMatching;
                    if (conv.getId() != null && Intrinsics.areEqual(conv.getId(), id)) {
                        break;
                    }
                } else {
                    convMatching = null;
                    break;
                }
            }

            DataConversation conv = (DataConversation) convMatching;
            boolean removed = this.conversations.remove(conv);
            if (removed) {
                conversationsSubject.onNext(new ArrayList(this.conversations));
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Sets the unread count of the matching conversation to zero, both on the object and in its
     * source JSON, then emits a snapshot; an unknown id returns early without emitting.
     */
    public final void markConversationRead(String conversationId) {
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        List list = this.conversations;
        Intrinsics.checkNotNullExpressionValue(list, "conversations");
        synchronized (list) {
            Iterable convList = this.conversations;
            Intrinsics.checkNotNullExpressionValue(convList, "conversations");
            Iterator iterator = convList.iterator();
            Object matchingConv;
            while (true) {
                if (iterator.hasNext()) {
                    matchingConv = iterator.next();
                    DataConversation conv = (DataConversation) matchingConv;
                    // This search has no explicit null check, but the argument is non-null, so
                    // entries with a null id still never match.
                    if (Intrinsics.areEqual(conv.getId(), conversationId)) {
                        matchingConv = conv;
                        break;
                    }
                } else {
                    matchingConv = null;
                    break;
                }
            }
            DataConversation conv = (DataConversation) matchingConv;
            if (conv == null) {
                return;
            }
            int idx = this.conversations.indexOf(conv);
            conv.setUnreadPartsCount(0);

            if (conv.getSourceJsonData() != null) {
                JsonObject jsonObject = conv.getSourceJsonData();
                // Only an existing key is overwritten with 0; JSON that lacks the key is left
                // without it.
                if (jsonObject.has("unread_parts_count")) {
                    jsonObject.remove("unread_parts_count");
                    jsonObject.addProperty("unread_parts_count", 0);
                }
                conv.setSourceJsonData(jsonObject);
            }

            // Writes the same, already modified object back at its index before the snapshot is
            // emitted.
            this.conversations.set(idx, conv);
            conversationsSubject.onNext(new ArrayList(this.conversations));
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Appends each conversation from data whose id is not yet stored, keeps existing entries as
     * they are, and emits one snapshot after the whole batch. For example, stored [A, B] merged
     * with [B', C] gives [A, B, C], where B is the old object, not B'. Repeats inside data are
     * dropped too, because each appended item is found when the next one is checked.
     */
    public final void mergeConversations(ArrayList data) {
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            List list = this.conversations;
            Intrinsics.checkNotNullExpressionValue(list, "conversations");
            synchronized (list) {
                Iterator iterator = data.iterator();
                Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    DataConversation newConv = (DataConversation) next;
                    Iterable convList = this.conversations;
                    Intrinsics.checkNotNullExpressionValue(convList, "conversations");
                    Iterator convIterator = convList.iterator();
                    Object existingConv;
                    while (true) {
                        if (convIterator.hasNext()) {
                            existingConv = convIterator.next();
                            DataConversation conv = (DataConversation) existingConv;
                            if (conv.getId() != null && Intrinsics.areEqual(conv.getId(), newConv.getId())) {
                                break;
                            }
                        } else {
                            existingConv = null;
                            break;
                        }
                    }

                    DataConversation duplicateConv = (DataConversation) existingConv;
                    if (duplicateConv == null) {
                        this.conversations.add(newConv);
                    }
                }
                conversationsSubject.onNext(new ArrayList(this.conversations));
                Unit unit = Unit.INSTANCE;
            }

        } catch (Exception e) {
        }
    }

    /**
     * An empty id clears the current conversation but keeps lastNonEmptyId, and every call emits,
     * even when the id is unchanged. Example: setting 42 and then an empty id leaves the current
     * id empty and the last non-empty id at 42.
     */
    public final void setCurrentConversationId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (id.length() > 0) {
            lastNonEmptyId = id;
        }
        currentConversationId = id;
        idSubject.onNext(id);
    }

    public final void setNextCursor(String after) {
        Intrinsics.checkNotNullParameter(after, "after");
        this.nextCursor = after;
    }

    /**
     * Does nothing when no stored entry has this id. Otherwise it removes the old entry and
     * inserts the new one at index 0, so [A, B, C] with B replaced by B' becomes [B', A, C], and
     * then it emits a snapshot.
     */
    public final void replaceConversation(String conversationId, DataConversation conversation) {
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        List list = this.conversations;
        Intrinsics.checkNotNullExpressionValue(list, "conversations");
        synchronized (list) {
            Iterable convList = this.conversations;
            Intrinsics.checkNotNullExpressionValue(convList, "conversations");
            Iterator iterator = convList.iterator();
            Object matching;
            while (true) {
                if (iterator.hasNext()) {
                    matching = iterator.next();
                    DataConversation dataConv = (DataConversation) matching;
                    if (dataConv.getId() != null && Intrinsics.areEqual(dataConv.getId(), conversationId)) {
                        break;
                    }
                } else {
                    matching = null;
                    break;
                }
            }
            DataConversation existingMatchingConv = (DataConversation) matching;
            if (existingMatchingConv == null) {
                return;
            }
            this.conversations.remove(existingMatchingConv);
            this.conversations.add(0, conversation);
            conversationsSubject.onNext(new ArrayList(this.conversations));


            // Compares the ids of the last admins, counting a missing admin as a null id. The
            // updates stream gets the conversation only when the ids differ, including a change
            // from no admin to one.
            Admin previouslyAdmin = existingMatchingConv.getLastAdmin();
            String adminId1 = previouslyAdmin != null ? previouslyAdmin.getId() : null;
            Admin currentAdmin = conversation.getLastAdmin();
            String adminId2 = currentAdmin != null ? currentAdmin.getId() : null;
            if (!Intrinsics.areEqual(adminId1, adminId2)) {
                updatesSubject.onNext(conversation);
            }


            // a conversation opened under its temporary random id now has its real id
            if (Intrinsics.areEqual(existingMatchingConv.getRandomId(), currentConversationId)) {
                // Runs after the list already holds the new entry, so an idSubject subscriber that
                // looks up the new id through findConversation finds it; this happens while the
                // same thread still holds the list lock.
                String id = conversation.getId();
                Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
                setCurrentConversationId(id);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Replaces only when the conversation has a non-null id. Unlike updateConversation, it emits
     * on the updates stream only if the last admin changed.
     */
    public final void updateIfPresent(DataConversation conversation) {
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        if (conversation.getId() != null) {
            String id = conversation.getId();
            Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
            replaceConversation(id, conversation);
        }
    }
}
