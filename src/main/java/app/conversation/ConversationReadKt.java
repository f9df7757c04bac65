/*
 * Marks conversations as read by fetching each one from the API and, when the status is 200,
 * clearing its unread state in the shared ConversationStore instance. There are two entry points,
 * and each wraps an upstream Observable. One takes conversation ID strings and re-emits each ID.
 * The other takes ConversationHolder items and re-emits each holder. Both defer assembly so the
 * per-item chain is built on each subscription, and both flatMap every item into its own
 * getConversation request. On failure, the ID path logs the error and lets it end the stream,
 * while the holder path logs it and still emits the holder.
 */
package app.conversation;

import app.chat.ConversationStore;
import logging.Logger;
import io.carrotquest_sdk.android.lib.models.ConversationHolder;
import io.carrotquest_sdk.android.core.ApiClient;

import io.carrotquest_sdk.android.lib.network.responses.base.NetworkResponse;
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConversationReadKt {
  /**
   * Upstream items are cast to String in the flatMap lambda, so any other element type fails with
   * a ClassCastException inside the stream.
   */
  public static final Observable markConversationAsReadById(Observable $this$markConversationAsReadById) {
    Intrinsics.checkNotNullParameter($this$markConversationAsReadById, "<this>");
    final String tag = "Observable.markConversationAsRead()";
    // Because of defer, no request is made until the returned Observable is subscribed, and each
    // subscriber gets its own chain.
    Observable deferred = Observable.defer(() -> markConversationAsReadByIdInternal($this$markConversationAsReadById, tag));
    Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
    return deferred;
  }

  private static final ObservableSource markConversationAsReadByIdInternal(Observable $this_markConversationAsReadById, final String $tag) {
    Intrinsics.checkNotNullParameter($this_markConversationAsReadById, "$this_markConversationAsReadById");
    Intrinsics.checkNotNullParameter($tag, "$tag");
    // flatMap starts one request per incoming ID and does not keep input order. With IDs A then B,
    // the output may be B then A if B's response arrives first.
    return (ObservableSource)$this_markConversationAsReadById.flatMap((conversationId) -> markReadRequest($tag, (String) conversationId));
  }

  private static final ObservableSource markReadRequest(final String $tag, final String conversationId) {
    Intrinsics.checkNotNullParameter($tag, "$tag");
    Intrinsics.checkNotNullParameter(conversationId, "conversationId");

    Observable observable =
        ApiClient.getInstance()
            .api
            .getConversation(conversationId)
            .doOnNext((response) -> clearUnreadOnSuccess(conversationId, (NetworkResponse) response))
            .doOnError((error) -> logMarkReadError($tag, (Throwable) error))
            .flatMap((response) -> returnConversationId(conversationId, (NetworkResponse) response));

    return observable;
  }

  private static final Unit clearUnreadOnSuccess(String $conversationId, NetworkResponse response) {
    Intrinsics.checkNotNullParameter($conversationId, "$conversationId");
    if (response.getStatus() == 200) {
      ConversationStore.Companion.getInstance().markConversationRead($conversationId);
    }

    return Unit.INSTANCE;
  }

  private static final Unit logMarkReadError(String $tag, Throwable it) {
    Logger.exception($tag, it);
    return Unit.INSTANCE;
  }

  private static final ObservableSource returnConversationId(String $conversationId, NetworkResponse response) {
    Intrinsics.checkNotNullParameter($conversationId, "$conversationId");
    Intrinsics.checkNotNullParameter(response, "response");
    return Observable.just($conversationId);
  }

  /**
   * Holders whose data or conversation ID is null pass straight through without a request.
   */
  public static final Observable markConversationAsRead(Observable $this$markConversationAsRead) {
    Intrinsics.checkNotNullParameter($this$markConversationAsRead, "<this>");
    final String tag = "Observable.markConversationAsRead()";
    Observable deferred = Observable.defer(() -> markConversationAsReadInternal($this$markConversationAsRead, tag));
    Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
    return deferred;
  }

  private static final ObservableSource markConversationAsReadInternal(Observable $this_markConversationAsRead, final String $tag) {
    Intrinsics.checkNotNullParameter($this_markConversationAsRead, "$this_markConversationAsRead");
    Intrinsics.checkNotNullParameter($tag, "$tag");
    return (ObservableSource)$this_markConversationAsRead.flatMap((holder) -> markHolderAsRead($tag, (ConversationHolder) holder));
  }

  private static final ObservableSource markHolderAsRead(String $tag, ConversationHolder it) {
    Intrinsics.checkNotNullParameter($tag, "$tag");
    Intrinsics.checkNotNullParameter(it, "it");
    // A holder with no data is emitted as it is and no API call is made.
    if (it.getData() == null) {
      Observable observable = Observable.just(it);
      return (ObservableSource)observable;
    } else {
      DataConversation conversation = (DataConversation)it.getData();
      String conversationId = conversation.getId();
      if (conversationId == null) {
        Observable observable = Observable.just(it);
        return (ObservableSource)observable;
      } else {
        // Errors are logged and then turned into an empty response, so the holder is still passed on.
        Observable observable = ApiClient.getInstance().api.getConversation(conversation.getId())
            .doOnNext((res) -> markReadOnSuccess(conversation, (NetworkResponse) res))
            .doOnError((error) -> logConversationError($tag, (Throwable) error))
            .onErrorReturn((error) -> emptyResponseOnError((Throwable) error))
            .flatMap((res) -> returnHolder(it, (NetworkResponse) res));
        return (ObservableSource)observable;
      }
    }
  }

  /**
   * Returns an empty response as the fallback for onErrorReturn above.
   */
  private static final NetworkResponse emptyResponseOnError(Throwable it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return new NetworkResponse();
  }

  private static final Unit markReadOnSuccess(DataConversation $conversation, NetworkResponse res) {
    // The fallback from emptyResponseOnError also passes through here, so the store is touched
    // only if that response's status is 200.
    if (res.getStatus() == 200) {
      ConversationStore.Companion.getInstance().markConversationRead($conversation.getId());
    }

    return Unit.INSTANCE;
  }

  private static final Unit logConversationError(String $tag, Throwable it) {
    Logger.exception($tag, it);
    return Unit.INSTANCE;
  }

  private static final ObservableSource returnHolder(ConversationHolder $it, NetworkResponse res) {
    Intrinsics.checkNotNullParameter($it, "$it");
    Intrinsics.checkNotNullParameter(res, "res");
    return (ObservableSource)Observable.just($it);
  }
}
