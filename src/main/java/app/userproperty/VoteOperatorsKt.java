/*
 * Provides Rx operators for message votes. sendVote and sendVoteWithComment post a vote through
 * ApiClient. wrongVoting, doneVoting and doneVotingComment change a message obtained from
 * MessageFetcher and save it through MessageStore. Each public method wraps its work in
 * Observable.defer, and for every item the receiver emits it flatMaps into a fresh request or
 * lookup that emits a Boolean. The network path emits true only for status 200. The local paths
 * emit false when the holder has no data, and true after saving.
 */
package app.userproperty;

import android.text.TextUtils;

import io.carrotquest_sdk.android.core.ApiClient;

import app.chat.MessageStore;

import com.google.gson.JsonObject;

import app.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.carrotquest_sdk.android.lib.network.responses.base.NetworkResponse;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageMetaData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Locale;

import io.carrotquest_sdk.android.lib.models.ConversationHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.stream.MessageFetcher;

public abstract class VoteOperatorsKt {
    /**
     * Passes an empty comment, which the body builder leaves out, so the request carries only the
     * vote.
     */
    public static final Observable sendVote(Observable $this$sendVote, String messageId, int vote) {
        Intrinsics.checkNotNullParameter($this$sendVote, "<this>");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        return sendVoteWithComment($this$sendVote, messageId, vote, "");
    }

    /**
     * Nothing runs until subscription. After that, each item the receiver emits sends one vote
     * request, so a receiver emitting twice sends two requests.
     */
    public static final Observable sendVoteWithComment(Observable $this$sendVoteWithComment, String messageId, final int vote, String comment) {
        Intrinsics.checkNotNullParameter($this$sendVoteWithComment, "<this>");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(comment, "comment");
        Observable deferred = Observable.defer(() -> {
            return subscribeSendVote($this$sendVoteWithComment, vote, comment, messageId);
        });
        Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
        return deferred;
    }

    /**
     * The vote, comment and message id are captured once and reused for every receiver item.
     */
    private static final ObservableSource subscribeSendVote(Observable $this_sendVoteOperator, final int $vote, final String $comment, final String $messageId) {
        Intrinsics.checkNotNullParameter($this_sendVoteOperator, "$this_sendVoteOperator");
        Intrinsics.checkNotNullParameter($comment, "$comment");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        Function1 voteSender = new Function1() {

            @Override
            public final ObservableSource invoke(Object it) {
                Intrinsics.checkNotNullParameter(it, "it");
                if (isValidVote($vote)) {
                    Observable.just(false);
                }

                // The body is {"vote": n}, plus "comment" when it is non-empty. For example, vote
                // 5 with "" gives {"vote":5}, and vote 3 with "slow" gives
                // {"vote":3,"comment":"slow"}.
                JsonObject body = new JsonObject();
                body.addProperty("vote", $vote);
                if (!TextUtils.isEmpty($comment)) {
                    body.addProperty("comment", $comment);
                }

                // Makes one request per receiver item through the shared ApiClient's message
                // service, addressed by message id.
                Observable req = ApiClient.getInstance().messageService.voteMessage($messageId, body);
                Function1 responseMapper = new Function1() {

                    @Override
                    public final ObservableSource invoke(Object value) {
                        NetworkResponse response = (NetworkResponse) value;
                        Intrinsics.checkNotNullParameter(response, "it");
                        // Any status other than 200, such as 201 or 204, maps to false. Errors
                        // signalled by the request itself pass through as stream errors.
                        return Observable.just(response.getStatus() == 200);
                    }
                };

                return req.flatMap(value -> (ObservableSource) responseMapper.invoke(value));
            }
        };

        // flatMap subscribes a new request pipeline for each receiver item, and their Boolean
        // results are merged into one stream.
        return $this_sendVoteOperator.flatMap(value -> (ObservableSource) voteSender.invoke(value));
    }


    private static final boolean isValidVote(int vote) {
        return vote != 1 || vote != 3 || vote != 5;
    }

    // Wrong Message Marker
    public static final Observable wrongVoting(Observable $this$wrongVoting, String messageId) {
        // Sets the message status to "warning" locally. No ApiClient request is made; the change
        // goes only through MessageStore.
        Intrinsics.checkNotNullParameter($this$wrongVoting, "<this>");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Observable deferred = Observable.defer(() -> {
            return subscribeWrongVoting($this$wrongVoting, messageId);
        });
        Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
        return deferred;
    }

    private static final ObservableSource subscribeWrongVoting(Observable $this_wrongVoting, final String $messageId) {
        Intrinsics.checkNotNullParameter($this_wrongVoting, "$this_wrongVoting");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        Function1 messageLoader = new Function1() {

            @Override
            public final ObservableSource invoke(Object it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // take(1) keeps just the first holder per receiver item, so the status is set once
                // per item and the inner stream completes.
                Observable message = MessageFetcher.getMessage($this_wrongVoting, $messageId).take(1L);
                Function1 statusUpdater = new Function1() {

                    @Override
                    public final Boolean invoke(Object value) {
                        ConversationHolder holder = (ConversationHolder) value;
                        Intrinsics.checkNotNullParameter(holder, "it");
                        // A holder without data yields false and leaves the store untouched.
                        if (holder.getData() == null) {
                            return false;
                        }
                        MessageData data = (MessageData) holder.getData();
                        Locale locale = Locale.ROOT;
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                        String warning = "WARNING";
                        String status = warning.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(status, "toLowerCase(...)");
                        data.setStatus(status);
                        // Saves the changed object through the MessageStore singleton before true
                        // is emitted.
                        MessageStore.Companion.getInstance().updateMessage(data);
                        return true;
                    }
                };

                // map emits exactly one Boolean per fetched holder.
                return message.map(value -> (Boolean) statusUpdater.invoke(value));
            }
        };

        return $this_wrongVoting.flatMap(value -> (ObservableSource) messageLoader.invoke(value));
    }

    // End of : Wrong Message Marker

    public static final Observable doneVoting(Observable $this$doneVoting, String messageId, final int vote) {
        // Records a vote on a message locally, in both the typed metadata and the raw source JSON,
        // then saves it. No ApiClient request is made.
        Intrinsics.checkNotNullParameter($this$doneVoting, "<this>");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Observable deferred = Observable.defer(() -> {
            return subscribeDoneVoting($this$doneVoting, messageId, vote);
        });
        Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
        return deferred;
    }

    private static final ObservableSource subscribeDoneVoting(Observable $this_doneVoting, final String $messageId, final int $vote) {
        Intrinsics.checkNotNullParameter($this_doneVoting, "$this_doneVoting");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        Function1 messageLoader = new Function1() {

            @Override
            public final ObservableSource invoke(Object it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Only the first holder per receiver item is used, so the update runs once per
                // item.
                Observable message = MessageFetcher.getMessage($this_doneVoting, $messageId).take(1L);
                Function1 voteUpdater = new Function1() {

                    @Override
                    public final Boolean invoke(Object value) {
                        try {
                            ConversationHolder holder = (ConversationHolder) value;
                            Intrinsics.checkNotNullParameter(holder, "it");
                            // A holder without data yields false and nothing is saved.
                            if (holder.getData() == null) {
                                return false;
                            }
                            MessageData data = (MessageData) holder.getData();
                            MessageMetaData metaData = data.getMessageMetaData();
                            // When the message has no metadata object, only the raw JSON gets the
                            // vote.
                            if (metaData != null) {
                                metaData.setVote($vote);
                            }

                            // Update meta_data in sourceJsonData
                            JSONObject responseBody = data.getSourceJsonData();
                            // The new meta_data object holds only the vote, e.g. {"vote":4}. Any
                            // other keys the old meta_data held are not carried over.
                            JSONObject metaDataJsonObject = new JSONObject();
                            metaDataJsonObject.put("vote", $vote);
                            if (responseBody.has("meta_data")) {
                                responseBody.remove("meta_data");
                            }

                            responseBody.put("meta_data", metaDataJsonObject);
                            // Saved after both copies are changed, so the store receives the typed
                            // and JSON votes together.
                            MessageStore.Companion.getInstance().updateMessage(data);
                            return true;
                        } catch (JSONException e) {
                            // JSONObject.put declares JSONException. It is rethrown unchanged and
                            // unchecked, so map reports it through onError.
                            throw rethrowUnchecked(e);
                        }
                    }
                };

                return message.map(value -> (Boolean) voteUpdater.invoke(value));
            }
        };
        return $this_doneVoting.flatMap(value -> (ObservableSource) messageLoader.invoke(value));
    }

    public static final Observable doneVotingComment(Observable $this$doneVotingComment, String messageId, final int vote) {
        // Performs the same local vote update as doneVoting, in its own deferred pipeline, and
        // emits the same Booleans.
        Intrinsics.checkNotNullParameter($this$doneVotingComment, "<this>");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Observable deferred = Observable.defer(() -> {
            return subscribeDoneVotingComment($this$doneVotingComment, messageId, vote);
        });
        Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
        return deferred;
    }

    private static final ObservableSource subscribeDoneVotingComment(Observable $this_doneVotingComment, final String $messageId, final int $vote) {
        Intrinsics.checkNotNullParameter($this_doneVotingComment, "$this_doneVotingComment");
        Intrinsics.checkNotNullParameter($messageId, "$messageId");
        Function1 messageLoader = new Function1() {

            @Override
            public final ObservableSource invoke(Object it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // take(1) limits each receiver item to the first fetched holder.
                Observable message = MessageFetcher.getMessage($this_doneVotingComment, $messageId).take(1L);
                Function1 voteUpdater = new Function1() {

                    @Override
                    public final Boolean invoke(Object value) {
                        try {
                            ConversationHolder holder = (ConversationHolder) value;
                            Intrinsics.checkNotNullParameter(holder, "it");
                            if (holder.getData() == null) {
                                return false;
                            }
                            MessageData data = (MessageData) holder.getData();
                            MessageMetaData metaData = data.getMessageMetaData();
                            // Without a metadata object, the vote lands only in the source JSON
                            // below.
                            if (metaData != null) {
                                metaData.setVote($vote);
                            }

                            // Update meta_data in sourceJsonData
                            JSONObject responseBody = data.getSourceJsonData();
                            // Replaces meta_data with an object holding only the vote, so earlier
                            // keys in it are dropped.
                            JSONObject metaDataJsonObject = new JSONObject();
                            metaDataJsonObject.put("vote", $vote);
                            if (responseBody.has("meta_data")) {
                                responseBody.remove("meta_data");
                            }

                            responseBody.put("meta_data", metaDataJsonObject);
                            MessageStore.Companion.getInstance().updateMessage(data);
                            return true;
                        } catch (JSONException e) {
                            // Rethrown unchecked so the map operator delivers the JSONException
                            // through onError.
                            throw rethrowUnchecked(e);
                        }
                    }
                };

                return message.map(value -> (Boolean) voteUpdater.invoke(value));
            }
        };
        return $this_doneVotingComment.flatMap(value -> (ObservableSource) messageLoader.invoke(value));
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased at runtime,
        // so the original checked exception is thrown as it is. The RuntimeException return type
        // only lets callers write throw; no value is ever returned.
        throw (T) thrown;
    }

}
