/*
 * Turns each upstream item into the newest known conversation, wrapped in a ConversationHolder.
 * The upstream value itself is only null-checked. For each value, a fresh scheduled chain yields a
 * list, which is sorted newest first and reduced to its first element.
 */
package app.conversation;

import logging.Logger;
import io.carrotquest_sdk.android.lib.models.ConversationHolder;

import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class LastConversationKt {
  public static final Observable getLastConversation(Observable $this$getLastConversation) {
    Intrinsics.checkNotNullParameter($this$getLastConversation, "<this>");
    final String tag = "Observable.getLastConversation()";
    Observable deferred = Observable.defer(() -> lastConversationFrom($this$getLastConversation, tag));
    Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
    return deferred;
  }

  private static final ObservableSource lastConversationFrom(Observable $this_getLastConversation, final String $tag) {
    Intrinsics.checkNotNullParameter($this_getLastConversation, "$this_getLastConversation");
    Intrinsics.checkNotNullParameter($tag, "$tag");
    // One lookup starts per upstream item, so an upstream that emits three times can produce up to
    // three holders.
    return (ObservableSource)$this_getLastConversation.flatMap((value) -> fetchLastConversation($tag, value));
  }

  private static final ObservableSource fetchLastConversation(String $tag, Object it) {
    Intrinsics.checkNotNullParameter($tag, "$tag");
    Intrinsics.checkNotNullParameter(it, "it");

    // The single Boolean.TRUE is turned into the list of known conversations, once.
    Observable observable = Observable.just(Boolean.TRUE);
    Intrinsics.checkNotNullExpressionValue(observable, "just(...)");

    Observable mainObservable = RxUtils.observeOnMain(RxUtils.subscribeOnIo(RxUtils.emitOnce(observable)));

    // Each emitted element must be an ArrayList of DataConversation, or the casts here and in the
    // comparator throw.
    return mainObservable
        .flatMap((list) -> sortConversations((ArrayList) list))
        .doOnError((error) -> logLastConversationError($tag, (Throwable) error))
        .take(1L);
  }

  private static final ObservableSource sortConversations(ArrayList x) {
    Intrinsics.checkNotNullParameter(x, "x");
    // The list is sorted in place, so the list emitted upstream is reordered too.
    if (x.size() > 1) {
      CollectionsKt.sortWith(x, (Comparator)new NewestFirstComparator());
    }

    // For an empty list, firstOrNull gives null, so the holder wraps null instead of the stream
    // failing.
    ConversationHolder conversationHolder = new ConversationHolder(CollectionsKt.firstOrNull(x));
    return Observable.just(conversationHolder);
  }

  private static final Unit logLastConversationError(String $tag, Throwable it) {
    Logger.error($tag, it.toString());
    return Unit.INSTANCE;
  }

  public static final class NewestFirstComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
      // The arguments are swapped so the sort runs descending by last update. compareValues ranks
      // null below any value, so updates 5, 9 and null sort as 9, 5, null.
      return ComparisonsKt.compareValues(((DataConversation)b).getLastUpdate(), ((DataConversation)a).getLastUpdate());
    }
  }
}
