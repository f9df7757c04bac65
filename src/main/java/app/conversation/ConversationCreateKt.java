/*
 * For each item of an upstream observable, asks the shared ConversationStore to create a
 * conversation and emits whatever that creation produces; the chain is built lazily per subscriber
 * through defer, and item values are ignored.
 */
package app.conversation;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import app.chat.ConversationStore;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConversationCreateKt {

    public static final Observable onCreateConversation(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable defer = Observable.defer(() -> createConversationSource(observable));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource createConversationSource(Observable $this_onCreateConversation) {
        Intrinsics.checkNotNullParameter($this_onCreateConversation, "$this_onCreateConversation");
        Function1 prepareCreateConversation = item -> requestCreateConversation(item);
        // flatMap merges the creation streams, so two upstream items start two creations that may
        // overlap, and an error from any of them ends the whole stream.
        return $this_onCreateConversation.flatMap(item -> applyCreateFlatMap(prepareCreateConversation, item));
    }

    private static final ObservableSource requestCreateConversation(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ConversationStore.Companion.getInstance().createConversation();
    }

    private static final ObservableSource applyCreateFlatMap(Function1 prepareCreateConversation, Object p0) {
        Intrinsics.checkNotNullParameter(prepareCreateConversation, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ObservableSource) prepareCreateConversation.invoke(p0);
    }
}
