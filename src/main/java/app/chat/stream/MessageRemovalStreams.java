/*
 * Each upstream emission subscribes to the message store's deleted-messages subject and emits the
 * MessageData held in each ConversationHolder it publishes. defer assembles the pipeline anew for
 * each subscriber.
 */
package app.chat.stream;

import app.chat.MessageStore;

import io.carrotquest_sdk.android.lib.models.ConversationHolder;

import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class MessageRemovalStreams {
    public static final Observable onRemoveMessage(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable<ConversationHolder> defer = Observable.defer(
                () -> MessageRemovalStreams.createRemoveSource(observable));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource createRemoveSource(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "$this_onRemoveMessage");
        Function1<Object, ObservableSource> fn = (it) -> loadMessageForRemoval(it);
        // flatMap keeps earlier inner subscriptions. If the same subject is returned each time, a
        // deletion arrives once per upstream emission seen so far.
        return observable.flatMap((o) -> applyRemoveSource(fn, o));
    }

    private static final ObservableSource loadMessageForRemoval(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Observable<ConversationHolder> deletedMessages = MessageStore.Companion.getInstance()
                .getDeletedMessagesSubject();
        Function1<ConversationHolder, MessageData> extractor = (x) -> extractMessage(x);
        return deletedMessages.map((p) -> mapMessageResult(extractor, p));
    }

    /**
     * The held value is cast to MessageData, so a holder carrying another type throws
     * ClassCastException. A null value passes the cast, but RxJava's map rejects a null result
     * with a NullPointerException that ends the stream.
     */
    private static final MessageData extractMessage(ConversationHolder x) {
        Intrinsics.checkNotNullParameter(x, "x");
        return (MessageData) x.getValue();
    }

    private static final MessageData mapMessageResult(Function1 fn, Object p0) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (MessageData) fn.invoke(p0);
    }

    private static final ObservableSource applyRemoveSource(Function1 fn, Object value) {
        Intrinsics.checkNotNullParameter(fn, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (ObservableSource) fn.invoke(value);
    }
}
