/*
 * Sends a batch of outgoing messages and keeps their stored rows and the in-memory repository in
 * step with each send. For each message it snapshots the object as JSON into sourceJsonData, adds
 * it to MessagesRepository, sets the row's sending status to 1 and then sends it on the IO
 * scheduler. Messages with attachments go through AttachmentMessageSender with the first
 * attachment's URL, and the rest go through MessageSender. On completion the stored row is deleted
 * and the conversation's messages are fetched from the API into the repository. On error the
 * sending status goes back to 0. Sends are fire-and-forget, so syncMessages returns before they
 * finish.
 */
package messages2;

import com.google.gson.Gson;

import app.chat.stream.AttachmentMessageSender;
import app.chat.stream.MessageSender;

import kotlin.Unit;

import io.carrotquest_sdk.android.data.db.CarrotSdkDB;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessagesResponse;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import store.MessagesRepository;

import org.json.JSONException;
import org.json.JSONObject;

import io.carrotquest_sdk.android.core.ServiceLocator;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.carrotquest_sdk.android.core.ApiClient;

public abstract class MessageSyncer {

    public static void syncMessages(List<MessageData> messages) {
        Intrinsics.checkNotNullParameter(messages, "messages");

        CarrotSdkDB carrotSdkDB = ServiceLocator.getInstance().getDatabase();
        Intrinsics.checkNotNullExpressionValue(carrotSdkDB, "getDatabase(...)");

        for (MessageData messageData : messages) {
            String messageDataId;

            try {
                // Gson serializes the whole object to a string, which org.json reparses into a
                // JSONObject; this snapshot is taken before the message is added to the
                // repository.
                messageData.setSourceJsonData(
                        new JSONObject(
                                new Gson().toJson(messageData)
                        )
                );
            } catch (JSONException e) {
                // JSONException is checked; rethrowing it unchecked stops the loop, so later
                // messages in the list are neither dispatched nor sent.
                throw sneakyThrow(e);
            }

            dispatchMessage(messageData);

            messageDataId = messageData.getId();

            // Status 1 is set before the send starts; the failure handlers reset it to 0, and a
            // successful send deletes the row instead.
            carrotSdkDB.messagesDao().setSendingStatus(messageDataId, 1);

            if (messageData.getAttachments() != null
                    && !messageData.getAttachments().isEmpty()) {

                Observable<MessageData> observable = Observable.just(messageData).take(1L);

                Intrinsics.checkNotNullExpressionValue(observable, "take(...)");

                // Only the first attachment's URL is handed to the sender; any further attachments
                // are not passed.
                String firstAttachmentUrl = messageData.getAttachments().get(0).getUrl();
                Intrinsics.checkNotNullExpressionValue(firstAttachmentUrl, "getUrl(...)");

                Observable sentAttachment = AttachmentMessageSender
                        .sendMessageWithAttachment(
                                observable,
                                firstAttachmentUrl
                        )
                        .subscribeOn(Schedulers.io())
                        .doOnComplete(() -> onAttachmentsSent(messageData));

                Function1<Throwable, Unit> onAttachmentFailure =
                        error -> markAttachmentFailed(carrotSdkDB, messageData, error);

                // doOnError runs the status reset before the empty error consumer swallows the
                // error; without an error consumer RxJava would route the error to its global
                // handler.
                sentAttachment
                        .doOnError(error -> invokeAttachmentError(onAttachmentFailure, error))
                        .subscribe(item -> { }, error -> { });
                // Skips the plain-text send below, so each message is sent exactly once.
                continue;
            }

            Observable<MessageData> observable = Observable.just(messageData).take(1L);
            Intrinsics.checkNotNullExpressionValue(observable, "take(...)");

            Observable sentMessage = MessageSender
                    .sendMessage(observable)
                    .subscribeOn(Schedulers.io())
                    .doOnComplete(() -> onMessageSent(messageData));

            Function1<Throwable, Unit> onMessageFailure =
                    error -> markMessageFailed(carrotSdkDB, messageData, error);

            sentMessage
                    .doOnError(error -> invokeMessageError(onMessageFailure, error))
                    .subscribe(item -> { }, error -> { });
        }
    }

    private static void dispatchMessage(MessageData messageData) {
        MessagesRepository.Companion.getInstance().addMessage(messageData);
    }

    /**
     * Drops the local copy of a delivered message, then refreshes its conversation from the
     * server.
     */
    private static final void onMessageSent(MessageData messageData) {
        Intrinsics.checkNotNullParameter(messageData, "$message");

        String messageDataId = messageData.getId();
        Intrinsics.checkNotNullExpressionValue(messageDataId, "getId(...)");
        MessageDeleter.deleteMessage(messageDataId);

        String messageDataConversation = messageData.getConversation();
        Intrinsics.checkNotNullExpressionValue(messageDataConversation, "getConversation(...)");
        fetchConversationMessages(messageDataConversation);
    }

    private static void invokeMessageError(
            Function1 onMessageFailure,
            Object throwable
    ) {
        Intrinsics.checkNotNullParameter(onMessageFailure, "$tmp0");
        onMessageFailure.invoke(throwable);
    }

    /**
     * Resets the row to status 0 after a failed send; the throwable itself is ignored and Unit is
     * returned to fit Function1.
     */
    private static final Unit markMessageFailed(CarrotSdkDB carrotSdkDB, MessageData messageData, Throwable throwable) {
        Intrinsics.checkNotNullParameter(carrotSdkDB, "$db");
        Intrinsics.checkNotNullParameter(messageData, "$message");
        String messageDataId = messageData.getId();
        carrotSdkDB.messagesDao().setSendingStatus(messageDataId, 0);
        return Unit.INSTANCE;
    }

    /**
     * Loads the conversation's messages and adds the first response to the repository; a load
     * error is ignored.
     */
    private static void fetchConversationMessages(String targetConversation) {
        // take(1) keeps only the first emitted response; no scheduler is set, so the request runs
        // wherever the API observable runs it.
        Observable<MessagesResponse> observable = ApiClient.getInstance()
                .getApiService()
                .getMessages(targetConversation)
                .take(1L);

        Function1<MessagesResponse, Unit> fetchedMessages = response -> addFetchedMessages(response);

        observable.subscribe(response -> invokeFetchCallback(fetchedMessages, response), error -> { });
    }

    private static final Unit addFetchedMessages(MessagesResponse messagesResponse) {
        ArrayList messages = new ArrayList();
        messages.addAll(messagesResponse.getData());

        MessagesRepository store = MessagesRepository.Companion.getInstance();

        // Under the Kotlin default-argument convention used by MessageStore.saveMessageDefaults,
        // mask 2 tells the bridge to use the declared default for the boolean parameter instead of
        // the false passed here.
        MessagesRepository.addMessagesDefault(store, messages, false, 2, (Object) null);

        return Unit.INSTANCE;
    }

    /**
     * Attachment counterpart of onMessageSent: delete the local row, then refetch the
     * conversation.
     */
    private static final void onAttachmentsSent(MessageData messageData) {
        Intrinsics.checkNotNullParameter(messageData, "$message");

        MessageDeleter.deleteMessage(
                messageData.getId()
        );

        fetchConversationMessages(messageData.getConversation());
    }

    /**
     * Attachment counterpart of markMessageFailed, resetting the sending status to 0.
     */
    private static final Unit markAttachmentFailed(CarrotSdkDB carrotSdkDB, MessageData message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(carrotSdkDB, "$db");
        Intrinsics.checkNotNullParameter(message, "$message");

        carrotSdkDB
                .messagesDao()
                .setSendingStatus(
                        message.getId(),
                        0
                );

        return Unit.INSTANCE;
    }

    /**
     * Adapts the Function1 failure handler to the RxJava error callback.
     */
    private static void invokeAttachmentError(Function1 onAttachmentFailure, Object throwable) {
        Intrinsics.checkNotNullParameter(onAttachmentFailure, "$tmp0");

        onAttachmentFailure.invoke(throwable);
    }

    /**
     * Adapts the Function1 fetch handler to the RxJava success callback.
     */
    private static void invokeFetchCallback(Function1 onFetched, Object response) {
        Intrinsics.checkNotNullParameter(onFetched, "$tmp0");

        onFetched.invoke(response);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
