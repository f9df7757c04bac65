/*
 * Starts a new conversation for the current user, either by uploading a file or by sending a first
 * text message, and emits the new conversation's id. Both public methods defer the work, and for
 * each source item they attach the user, call the conversation API and, when the response meta has
 * no error, resolve the full conversation through getConversation, add it to ConversationStore and
 * emit its id. An error in the response meta, or a conversation that cannot be resolved, yields an
 * empty string instead. Only the text path also marks the new id as the store's current
 * conversation.
 */
package app.conversation;

import io.carrotquest_sdk.android.core.ApiClient;

import app.chat.ConversationStore;

import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.start_conversation.StartConversationResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.carrotquest_sdk.android.lib.models.ConversationHolder;
import io.carrotquest_sdk.android.lib.models.ConversationsRequest;

import io.carrotquest_sdk.android.lib.models.UserProperty;

public abstract class ObservableConversationsKt {

    public static final Observable createConversationWithFile(final Observable $this$createConversationWithFile, final File file) {
        Intrinsics.checkNotNullParameter($this$createConversationWithFile, "<this>");
        Intrinsics.checkNotNullParameter(file, "file");
        Observable defer = Observable.defer(() -> startFileConversation($this$createConversationWithFile, file));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    /**
     * UserProperty.withUser receives the source stream itself rather than the item, so the source
     * is subscribed once more inside each item's chain.
     */
    private static final ObservableSource startFileConversation(Observable $this_createConversation, File file) {
        return $this_createConversation.flatMap(it -> {
            Observable withUser = UserProperty.withUser($this_createConversation);
            return withUser.flatMap(user -> {
                // The user id comes from the ConversationsRequest that withUser emits, and the
                // upload response is a StartConversationResponse carrying the new conversation id.
                Observable uploadFile = ApiClient.getInstance().conversationApi
                        .uploadFile(((ConversationsRequest) user).getUserId(), file);
                return uploadFile.flatMap(response -> {
                    StartConversationResponse res = (StartConversationResponse) response;
                    if (res.getMeta().getError() == null) {
                        Observable obs = Observable.just(Boolean.TRUE);
                        Intrinsics.checkNotNullExpressionValue(obs, "just(...)");
                        String id = res.getData().getConversationId();
                        // A null conversation id in a success response makes this check throw,
                        // failing the stream instead of emitting an empty string.
                        Intrinsics.checkNotNullExpressionValue(id, "getConversationId(...)");
                        Observable value = ConversationObservablesKt.getConversation(obs, id);
                        return value.flatMap(holder -> {
                            ConversationHolder optionalConversation = (ConversationHolder) holder;
                            // Only a resolved conversation is cached in the store; a holder with a
                            // null conversation from getConversation still ends in an empty
                            // string.
                            if (optionalConversation.getConversation() != null) {
                                ConversationStore.Companion.getInstance()
                                        .addConversation((DataConversation) optionalConversation.getConversation());
                                return Observable.just(((DataConversation) optionalConversation.getConversation()).getId());
                            } else {
                                return Observable.just("");
                            }
                        });
                    } else {
                        return Observable.just("");
                    }
                });
            });
        });
    }

    /**
     * Emits one id string per source item; the string is empty when the server reports an error or
     * the conversation cannot be fetched.
     */
    public static final Observable createConversationWithText(final Observable $this$createConversationWithText, final String textMessage) {
        Intrinsics.checkNotNullParameter($this$createConversationWithText, "<this>");
        Intrinsics.checkNotNullParameter(textMessage, "textMessage");
        Observable defer = Observable.defer(() -> startTextConversation($this$createConversationWithText, textMessage));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource startTextConversation(Observable $this_createConversation, String textMessage) {
        return $this_createConversation.flatMap(it -> {
            Observable withUser = UserProperty.withUser($this_createConversation);
            return withUser.flatMap(user -> {
                // Line breaks are sent as HTML breaks
                Observable value = ApiClient.getInstance().conversationApi
                        .startConversation(((ConversationsRequest) user).getUserId(),
                                StringsKt.replace(textMessage, "\n", "<br/>", false));
                return value.flatMap(response -> {
                    StartConversationResponse res = (StartConversationResponse) response;
                    if (res.getMeta().getError() == null) {
                        ConversationStore store = ConversationStore.Companion.getInstance();
                        String currentId = res.getData().getConversationId();
                        Intrinsics.checkNotNullExpressionValue(currentId, "getConversationId(...)");
                        // The current id is set before the conversation is fetched, so it stays
                        // set even if the fetch later yields a holder with a null conversation.
                        store.setCurrentConversationId(currentId);
                        Observable obs = Observable.just(Boolean.TRUE);
                        Intrinsics.checkNotNullExpressionValue(obs, "just(...)");
                        String id = res.getData().getConversationId();
                        Intrinsics.checkNotNullExpressionValue(id, "getConversationId(...)");
                        Observable conversation = ConversationObservablesKt.getConversation(obs, id);
                        return conversation.flatMap(holder -> {
                            ConversationHolder optionalConversation = (ConversationHolder) holder;
                            // Unlike the file path, this also requires a non-null id on the
                            // fetched conversation before caching it and emitting the id.
                            if (optionalConversation.getConversation() != null
                                    && ((DataConversation) optionalConversation.getConversation()).getId() != null) {
                                ConversationStore.Companion.getInstance()
                                        .addConversation((DataConversation) optionalConversation.getConversation());
                                return Observable.just(((DataConversation) optionalConversation.getConversation()).getId());
                            }
                            return Observable.just("");
                        });
                    } else {
                        // Errors reported in the response meta skip the fetch entirely; errors
                        // thrown by the API call itself are not caught in this chain and reach the
                        // subscriber.
                        return Observable.just("");
                    }
                });
            });
        });
    }
}
