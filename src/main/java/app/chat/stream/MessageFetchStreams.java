/*
 * Turns each DataConversation emitted upstream into a ConversationHolder for its fetched messages.
 * fetchMessagesFor calls the messages API with the conversation id, and storeMessagesResponse
 * checks the response meta, saves the paging cursor, normalizes the response, syncs that
 * conversation's locally stored messages and stores the response. Every failure path emits a
 * holder with a null value instead of an error, so subscribers must check getValue. Failure paths
 * are a missing id, missing meta, a meta error, a network error, or an exception while storing.
 */
package app.chat.stream;

import io.carrotquest_sdk.android.core.ApiClient;

import app.chat.MessageStore;

import io.carrotquest_sdk.android.lib.models.ConversationHolder;

import logging.DebugLogger;

import io.carrotquest_sdk.android.core.MessagesHelper;

import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessagesResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import messages2.MessageConverter;
import messages2.MessageSyncer;

public abstract class MessageFetchStreams {
    public static final Observable getMessages(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable<ConversationHolder> defer = Observable.defer(
                () -> MessageFetchStreams.createMessagesFetchSource(observable));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource createMessagesFetchSource(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "$this_getMessages");
        Function1<DataConversation, ObservableSource> transformer = (it) -> fetchMessagesFor(it);
        // flatMap runs fetches for different conversations concurrently. Results can arrive in a
        // different order from the upstream conversations.
        return observable.flatMap((f) -> applyConversationSource(transformer, f));
    }

    private static final ObservableSource fetchMessagesFor(DataConversation conversation) {
        Intrinsics.checkNotNullParameter(conversation, "it");
        String conversationId = conversation.getId();
        // A conversation without an id gets an empty holder at once and makes no network call.
        if (conversationId == null) {
            ConversationHolder emptyHolder = new ConversationHolder(null);
            return Observable.just(emptyHolder);
        }

        Observable<MessagesResponse> observable = ApiClient
                .getInstance().messagesApi.getMessages(conversationId);
        Function1<MessagesResponse, ObservableSource> extractor =
            (response) -> storeMessagesResponse(conversation, response);

        // onErrorReturn also catches exceptions thrown inside storeMessagesResponse, such as the
        // NullPointerException from checkNotNull, and turns them into an empty holder.
        return observable.flatMap((f) -> applyFetchSource(extractor, f))
                .onErrorReturn((e) -> new ConversationHolder(null));
    }

    private static final ObservableSource storeMessagesResponse(
            DataConversation conversation, MessagesResponse messagesResponse) {
        Intrinsics.checkNotNullParameter(conversation, "$it");
        Intrinsics.checkNotNullParameter(messagesResponse, "messageResponse");

        if (messagesResponse.getMeta() == null) {
            DebugLogger.INSTANCE.warn("", "Error Get messages: messageResponse.meta is NULL");
            return Observable.just(new ConversationHolder(null));
        }

        if (messagesResponse.getMeta().getError() != null) {
            String errorText = messagesResponse.getMeta().getError();
            DebugLogger.INSTANCE.warn("", "Error Get messages: " + errorText);
            return Observable.just(new ConversationHolder(null));
        }

        // The cursor is only updated when nextAfter is present. Otherwise the previously stored
        // cursor stays as it was.
        if (messagesResponse.getMeta() != null && messagesResponse.getMeta().getNextAfter() != null) {
            MessageStore messageStore = MessageStore.Companion.getInstance();
            String afterId = messagesResponse.getMeta().getNextAfter();
            Intrinsics.checkNotNullExpressionValue(afterId, "getNextAfter(...)");
            messageStore.setCursor(afterId);
        }

        messagesResponse = MessagesHelper.normalize(messagesResponse);

        String conversationId = conversation.getId();
        Intrinsics.checkNotNullExpressionValue(conversationId, "getId(...)");
        // Sync runs only when local messages exist for this conversation, and always before
        // setMessages stores the new response.
        List view = MessageConverter.loadMessagesByConversation(conversationId);
        if (!view.isEmpty()) {
            MessageSyncer.syncMessages(view);
        }

        MessageStore messageStore = MessageStore.Companion.getInstance();
        // If normalize returned null, this throws, and onErrorReturn turns that into an empty
        // holder.
        Intrinsics.checkNotNull(messagesResponse);
        messageStore.setMessages(messagesResponse);

        return Observable.just(new ConversationHolder(messagesResponse));
    }

    private static final ObservableSource applyFetchSource(Function1 fn, Object value) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (ObservableSource) fn.invoke(value);
    }

    private static final ObservableSource applyConversationSource(Function1 fn, Object value) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (ObservableSource) fn.invoke(value);
    }
}
