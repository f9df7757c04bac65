/*
 * Builds three RxJava streams. On each upstream emission, each one switches to the message store's
 * new-messages subject and passes its message batches downstream. onAddConversation also looks up
 * the conversation of every message in a batch once and logs its id. onAddExpirationMessages takes
 * a batch of exactly one expiring message, marks it deleted, waits until it expires (at least 30
 * seconds), then removes it and possibly its conversation. onAddMessages forwards batches
 * unchanged. The extra work runs in separate subscriptions started inside doOnNext, so its results
 * are never emitted downstream.
 */
package app.chat.stream;

import app.chat.ConversationStore;
import app.chat.MessageStore;
import app.conversation.ConversationObservablesKt;

import io.carrotquest_sdk.android.lib.models.ConversationHolder;

import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public abstract class ChatEventStreams {
    /**
     * The content of the upstream value is ignored; it only triggers the switch to the
     * new-messages subject. defer assembles the pipeline anew for each subscriber.
     */
    public static final Observable onAddConversation(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable<ArrayList<MessageData>> defer = Observable.defer(
                () -> ChatEventStreams.createConversationSource(observable));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource createConversationSource(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "$this_onAddConversation");
        Function1<Object, ObservableSource> fn = (it) -> loadConversationsForMessages(it);
        // flatMap keeps every earlier inner subscription alive. If the store hands back the same
        // subject each time, then after n upstream emissions each batch arrives n times and its
        // lookups run n times.
        return observable.flatMap((o) -> applyConversationSource(fn, o));
    }

    /**
     * doOnNext starts the lookups for a batch before that batch is passed downstream. The batch
     * itself is emitted unchanged.
     */
    private static final ObservableSource loadConversationsForMessages(Object cause) {
        Intrinsics.checkNotNullParameter(cause, "it");
        Observable<ArrayList<MessageData>> newMessages = MessageStore.Companion
                .getInstance().getNewMessagesSubject();
        Function1<ArrayList<MessageData>, Unit> fn =
            (messages) -> ChatEventStreams.saveConversationsFromMessages(messages);
        return newMessages.doOnNext((e) -> consumeConversations(fn, e));
    }

    /**
     * Starts one independent subscription per message, and its result is only logged. An empty
     * batch starts nothing and still returns Unit.
     */
    private static final Unit saveConversationsFromMessages(ArrayList<MessageData> messages) {
        Iterator iterator = messages.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");

            MessageData message = (MessageData) next;

            // A single true value serves as the one-shot trigger that getConversation needs.
            Observable<Boolean> onConversationCreated = Observable.just(true);
            Intrinsics.checkNotNullExpressionValue(onConversationCreated, "just(...)");

            String conversation = message.getConversation();
            Intrinsics.checkNotNullExpressionValue(conversation, "getConversation(...)");

            // take(1) keeps only the first holder, so each lookup completes after one result
            // instead of staying subscribed.
            Observable<ConversationHolder> take = ConversationObservablesKt
                    .getConversation(onConversationCreated, conversation).take(1);

            Function1<ConversationHolder, Boolean> fn = (it) -> hasConversationId(it);
            // Holders with no value or no id are dropped here, so extractConversation's non-null
            // check always holds for what reaches it.
            take = take.filter((value) -> testConversation(fn, value));
            Function1<ConversationHolder, DataConversation> fn2 = (ti) -> extractConversation(ti);
            Observable<DataConversation> conversations = take.map((p0) -> mapConversation(fn2, p0));
            Function1<DataConversation, Unit> fn3 = (x) -> logConversation(x);
            Function1<Throwable, Unit> fn4 = (e) -> logConversationError(e);
            // With an error handler supplied, a failed lookup is logged and does not end the loop
            // over the remaining messages.
            conversations.subscribe((p0) -> consumeConversation(fn3, p0),
                    (value) -> consumeError(fn4, value));
        }
        return Unit.INSTANCE;
    }

    /**
     * consumeError and the other consume, test, map and apply helpers adapt Kotlin Function1
     * lambdas to RxJava callbacks. Each fails fast with a NullPointerException when the function,
     * or the item where it is checked, is null.
     */
    private static final void consumeError(Function1 fn, Object error) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        fn.invoke(error);
    }

    /**
     * Returns true only when the holder has a value and that value, cast to DataConversation, has
     * a non-null id. A value of any other type throws ClassCastException at the cast.
     */
    private static final boolean hasConversationId(ConversationHolder it) {
        Intrinsics.checkNotNullParameter(it, "x");

        if (it.getValue() != null) {
            Object value = it.getValue();
            if (((DataConversation) value).getId() != null) {
                return true;
            }
            return false;
        }
        return false;
    }

    private static final boolean testConversation(Function1 fn, Object value) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Boolean) fn.invoke(value);
    }

    /**
     * Relies on the preceding filter. A holder with a null value would fail checkNotNull with a
     * NullPointerException.
     */
    private static final DataConversation extractConversation(
            ConversationHolder wrapper) {
        Intrinsics.checkNotNullParameter(wrapper, "x");
        Object value = wrapper.getValue();
        Intrinsics.checkNotNull(value);

        return (DataConversation) value;
    }

    private static final DataConversation mapConversation(Function1 fn, Object value) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (DataConversation) fn.invoke(value);
    }

    private static final Unit logConversation(DataConversation conversation) {
        String id = conversation.getId();
        Logger.info("Observable.getConversations() ", "conversation with id = " + id);
        return Unit.INSTANCE;
    }

    private static final void consumeConversation(Function1 fn, Object value) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        fn.invoke(value);
    }

    private static final Unit logConversationError(Throwable error) {
        Logger.error("Observable.getConversations() ", error);
        return Unit.INSTANCE;
    }

    private static final void consumeConversations(Function1 fn, Object value) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        fn.invoke(value);
    }

    private static final ObservableSource applyConversationSource(Function1 fn, Object value) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (ObservableSource) fn.invoke(value);
    }

    /**
     * Same switch-to-new-messages shape as onAddConversation. The side effect is scheduling the
     * removal of an expiring message.
     */
    public static final Observable onAddExpirationMessages(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable<ArrayList<MessageData>> defer = Observable.defer(
                () -> ChatEventStreams.createExpirationSource(observable));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource createExpirationSource(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "$this_onAddExpirationMessages");
        Function1<Object, ObservableSource> fn = (it) -> loadExpirationMessages(it);
        return observable.flatMap((o) -> applyExpirationSource(fn, o));
    }

    private static final ObservableSource loadExpirationMessages(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");

        Observable<ArrayList<MessageData>> newMessages =
                MessageStore.Companion.getInstance().getNewMessagesSubject();
        Function1<ArrayList<MessageData>, Unit> fn =
            (messages) -> ChatEventStreams.scheduleExpiration(messages);
        return newMessages.doOnNext((e) -> consumeExpirationMessages(fn, e));
    }

    /**
     * Only batches of exactly one message are handled. Empty or multi-message batches pass through
     * without scheduling anything, as do messages whose expiration time is null.
     */
    private static final Unit scheduleExpiration(ArrayList<MessageData> messages) {
        if (messages.size() == 1) {
            MessageData message = messages.get(0);
            Intrinsics.checkNotNullExpressionValue(message, "get(...)");

            Long date = message.getExpiraionTime();
            if (date != null) {
                MessageStore messageStore = MessageStore.Companion.getInstance();
                String id = message.getId();
                Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
                // The message is marked deleted at once. The actual removal only happens after the
                // delay, in onExpirationTimeout.
                messageStore.markMessageDeleted(id);

                // Expiration time is in seconds; wait at least 30 seconds before removal
                long time = date * 1000 - new Timestamp(System.currentTimeMillis())
                        .getTime();
                // Example: with an expiration time of 1000 s and a current time of 950,000 ms, the
                // delay is 1,000,000 − 950,000 = 50,000 ms. At 990,000 ms it would be 10,000 ms,
                // which is raised to 30,000. A time already passed gives a negative value that is
                // also raised to 30,000.
                if (time < 30000L) {
                    time = 30000L;
                }

                Observable<Boolean> serverResponse = Observable.just(true);
                // subscribeOn only affects the emission of the trigger value. RxJava's delay
                // without a scheduler argument emits on its computation scheduler, so
                // onExpirationTimeout runs there.
                Observable<Boolean> scheduled = serverResponse.subscribeOn(Schedulers.newThread())
                        .delay(time, TimeUnit.MILLISECONDS);
                Observable<Boolean> take = scheduled.take(1);

                Function1<Boolean, Unit> fn = (timeout) -> onExpirationTimeout(message, timeout);
                take.subscribe((value) -> consumeExpirationTrigger(fn, value));
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs once the delay ends. It reloads the stored message ids and passes them to
     * removeExpiredMessage; a failed load is only logged.
     */
    private static final Unit onExpirationTimeout(MessageData message, Boolean flag) {
        Intrinsics.checkNotNullParameter(message, "$message");
        Observable<ArrayList<String>> result = MessageStore.Companion.getInstance()
                .loadMessagesFromDb();
        Function1<ArrayList<String>, Unit> fn = (messagesIds) -> removeExpiredMessage(
                message, messagesIds);
        result.subscribe((value) -> consumeMessageList(fn, value),
                (e) -> Logger.error("Observable.loadMessagesFromDb() ", e));
        return Unit.INSTANCE;
    }

    /**
     * Does nothing unless the message id is still among the stored ids, so a message already gone
     * from storage is skipped. removeMessageById is skipped when the message belongs to the
     * current conversation, but deleteMessageLocal runs in both cases. Afterwards the conversation
     * is fetched once so clearLastMessage can check its parts.
     */
    private static final Unit removeExpiredMessage(MessageData message, ArrayList<String> messagesIds) {
        Intrinsics.checkNotNullParameter(message, "$message");
        if (messagesIds.contains(message.getId())) {
            ConversationStore conversationStore = ConversationStore.Companion.getInstance();
            String currentConversationId = conversationStore.getCurrentConversationId();
            String messageConversationId = message.getConversation();
            if (!Intrinsics.areEqual(messageConversationId, currentConversationId)) {
                MessageStore messageStore = MessageStore.Companion.getInstance();
                String messageId = message.getId();
                Intrinsics.checkNotNullExpressionValue(messageId, "getId(...)");
                messageStore.removeMessageById(messageId);
            }
            MessageStore messageStore = MessageStore.Companion.getInstance();
            String id = message.getId();
            Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
            messageStore.deleteMessageLocal(id);

            Observable<Boolean> onConversationLoaded = Observable.just(true);
            Intrinsics.checkNotNullExpressionValue(onConversationLoaded, "just(...)");

            String conversation = message.getConversation();
            Intrinsics.checkNotNullExpressionValue(conversation, "getConversation(...)");

            Observable<ConversationHolder> observable = ConversationObservablesKt
                    .getConversation(onConversationLoaded, conversation).take(1);

            Function1<ConversationHolder, Unit> fn =
                (conversationData) -> clearLastMessage(message, conversationData);
            Consumer onNext = (value) -> consumeConversationResult(fn, value);

            // Only an onNext handler is given, so an error from this lookup is not handled here.
            observable.subscribe(onNext);
        }
        return Unit.INSTANCE;
    }

    // Removes the conversation when the expired message was its only part
    private static final Unit clearLastMessage(MessageData message, ConversationHolder observable) {
        // Removes the conversation only if the count is exactly 1 and the last part's id equals
        // the message id. A null count, a null last part or a missing conversation id leaves it in
        // place; areEqual treats two nulls as equal.
        Intrinsics.checkNotNullParameter(message, "$message");
        if (observable.getValue() != null) {
            DataConversation conversation = (DataConversation) observable.getValue();
            if (conversation.getId() != null) {
                Integer partCount = conversation.getPartsCount();
                if (partCount != null && partCount == 1) {
                    MessageData lastPart = conversation.getPartLast();
                    String lastPartId = lastPart != null ? lastPart.getId() : null;
                    String messageId = message.getId();
                    if (Intrinsics.areEqual(lastPartId, messageId)) {
                        ConversationStore conversationStore = ConversationStore.Companion.getInstance();
                        String conversationId = conversation.getId();
                        Intrinsics.checkNotNullExpressionValue(conversationId, "getId(...)");

                        conversationStore.removeConversation(conversationId);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    private static final void consumeConversationResult(Function1 fn, Object conversation) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        fn.invoke(conversation);
    }

    private static final void consumeMessageList(Function1 fn, Object messagesIds) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        fn.invoke(messagesIds);
    }

    private static final void consumeExpirationTrigger(Function1 fn, Object flag) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        fn.invoke(flag);
    }

    private static final void consumeExpirationMessages(Function1 fn, Object messages) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        fn.invoke(messages);
    }

    private static final ObservableSource applyExpirationSource(Function1 fn, Object value) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (ObservableSource) fn.invoke(value);
    }

    /**
     * Like the other two streams but with no side effect. Each upstream emission adds another
     * subscription to the new-messages subject.
     */
    public static final Observable onAddMessages(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable<ArrayList<MessageData>> defer = Observable.defer(
                () -> ChatEventStreams.createMessagesSource(observable));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource createMessagesSource(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "$this_onAddMessages");
        Function1<Object, ObservableSource> fn = (it) -> loadMessages(it);
        return observable.flatMap((o) -> applyMessagesSource(fn, o));
    }

    private static final ObservableSource loadMessages(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return MessageStore.Companion.getInstance().getNewMessagesSubject();
    }

    private static final ObservableSource applyMessagesSource(Function1 fn, Object value) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (ObservableSource) fn.invoke(value);
    }
}
