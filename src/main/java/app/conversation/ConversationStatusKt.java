/*
 * Returns a one-item Observable holding ConversationStore's last non-empty ID; the receiver is
 * only null-checked and never subscribed.
 */
package app.conversation;

import app.chat.ConversationStore;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConversationStatusKt {
  public static final Observable getCachedConversations(Observable $this$cachedConversations) {
    Intrinsics.checkNotNullParameter($this$cachedConversations, "<this>");
    // The ID is read when this method is called, not when the result is subscribed.
    Observable observable = Observable.just(ConversationStore.Companion.getInstance().getLastNonEmptyId());
    Intrinsics.checkNotNullExpressionValue(observable, "just(...)");
    return observable;
  }
}
