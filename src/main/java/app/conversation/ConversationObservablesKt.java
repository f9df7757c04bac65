/*
 * Resolves a conversation id to a ConversationHolder, looking first at conversations already at
 * hand and then asking the server. getConversation defers and, for each source item, runs the
 * local lookup. If no id matches, it subscribes to the source again and loads the user's
 * conversation list, and failing that loads the single conversation by id. Each source item ends
 * in one holder: either the found conversation, or a holder with a null conversation when the
 * lookup or a request fails.
 */
package app.conversation;

import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import logging.DebugLogger;

import io.carrotquest_sdk.android.lib.models.ConversationHolder;

import io.carrotquest_sdk.android.lib.models.UserProperty;

public abstract class ConversationObservablesKt {

    public static final Observable getConversation(final Observable $this$getConversation, final String conversationId) {
        Intrinsics.checkNotNullParameter($this$getConversation, "<this>");
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        // The tag passed here labels every log line written by the server path.
        Observable defer = Observable.defer(() -> fetchConversation($this$getConversation, conversationId,
                "Observable.getConversation(conversationId)"));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource fetchConversation(Observable $this_getConversation, String conversationId, String tag) {
        return $this_getConversation.flatMap(it -> fetchConversationsWithRetry(conversationId, $this_getConversation, tag, it));
    }

    private static final ObservableSource fetchConversationsWithRetry(String conversationId, Observable $this_getConversation,
                                                                      String tag, Object it) {
        // The value emitted by this chain is cast to an ArrayList of DataConversation below, and
        // the first entry with a non-null matching id wins.
        Observable observable = Observable.just(Boolean.TRUE);
        Intrinsics.checkNotNullExpressionValue(observable, "just(...)");
        Observable conversations = RxUtils.emitOnce(observable);
        return conversations.flatMap(x -> {
            // Look for the conversation among the already known ones first
            DataConversation designedConversation = null;
            for (Object item : (ArrayList) x) {
                DataConversation candidate = (DataConversation) item;
                if (candidate.getId() != null && Intrinsics.areEqual(candidate.getId(), conversationId)) {
                    designedConversation = candidate;
                    break;
                }
            }

            if (designedConversation != null) {
                return Observable.just(new ConversationHolder(designedConversation));
            }

            // With no local match, the server path is deferred so nothing is requested until this
            // inner stream is subscribed.
            return Observable.defer(() -> fetchConversationsFromServer($this_getConversation, tag, conversationId));
        }).onErrorReturn(e -> new ConversationHolder(null)).take(1L);
    }

    /**
     * Resubscribes to the original source, so one request chain runs for each item it emits.
     */
    private static final ObservableSource fetchConversationsFromServer(Observable $this_getConversation, String tag, String conversationId) {
        return $this_getConversation.flatMap(it -> requestConversations(tag, conversationId, it));
    }

    private static final ObservableSource requestConversations(String tag, String conversationId, Object it) {
        Observable observable = Observable.just(Boolean.TRUE);
        Intrinsics.checkNotNullExpressionValue(observable, "just(...)");
        // Attaches the current user to the trigger before loading that user's conversations; only
        // the first list emitted is used.
        Observable withUser = UserProperty.withUser(observable);
        Observable loadedConversations = ConversationLoadKt.loadConversations(withUser);
        return loadedConversations
                .doOnError(e -> DebugLogger.logger.print(tag, ""))
                .take(1L)
                .flatMap(list -> {
                    // Conversations without an id are dropped first, so the equality check below
                    // never compares against a null id.
                    ArrayList withId = new ArrayList();
                    for (Object element : (ArrayList) list) {
                        if (((DataConversation) element).getId() != null) {
                            withId.add(element);
                        }
                    }

                    DataConversation created = null;
                    for (Object element : withId) {
                        if (Intrinsics.areEqual(((DataConversation) element).getId(), conversationId)) {
                            created = (DataConversation) element;
                            break;
                        }
                    }

                    if (created != null) {
                        return Observable.just(new ConversationHolder(created));
                    }

                    // Not in the loaded list: load this conversation on its own
                    Observable single = Observable.just(conversationId);
                    Intrinsics.checkNotNullExpressionValue(single, "just(...)");
                    // Only the first result of the single fetch is wrapped in a holder, and its
                    // errors are logged under the tag.
                    Observable loaded = ConversationLoadKt.loadConversation(single);
                    return loaded
                            .doOnError(e -> DebugLogger.logger.print(tag, ""))
                            .take(1L)
                            .onErrorReturn(e -> null)
                            .flatMap(conversation -> Observable.just(new ConversationHolder((DataConversation) conversation)));
                })
                .doOnError(e -> DebugLogger.logger.logError(tag, (Throwable) e))
                .onErrorReturn(e -> new ConversationHolder(null));
    }
}
