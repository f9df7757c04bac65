/*
 * Turns each item of a source stream into a live feed of store updates for one conversation. The
 * public method defers the work so the pipeline is built per subscriber, and the helper flatMaps
 * every source item onto the store's update stream, keeping only updates whose id is non-null and
 * equal to the given id.
 */
package app.conversation;

import app.chat.ConversationStore;

import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.jvm.internal.Intrinsics;

public abstract class AssignedConversationKt {

    public static final Observable assignedConversation(final Observable $this$assignedConversation, final String conversationId) {
        Intrinsics.checkNotNullParameter($this$assignedConversation, "<this>");
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Observable defer = Observable.defer(() -> filterAssignedConversation($this$assignedConversation, conversationId));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    /**
     * Each source item opens its own subscription to the store's updates, and the cast assumes
     * every update is a DataConversation.
     */
    private static final ObservableSource filterAssignedConversation(Observable $this_assignedConversation, String conversationId) {
        return $this_assignedConversation.flatMap(it -> {
            Observable updates = ConversationStore.Companion.getInstance().observeUpdates();
            return updates.filter(item -> {
                DataConversation conversation = (DataConversation) item;
                return conversation.getId() != null && Intrinsics.areEqual(conversation.getId(), conversationId);
            });
        });
    }
}
