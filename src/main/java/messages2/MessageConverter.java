/*
 * Reads stored message rows from the SDK database through the service locator and rebuilds
 * MessageData objects from them. Both public loaders fetch rows (all of them, or those of one
 * conversation), null-check each row and map it through the shared private converter. The
 * converter copies the scalar fields, wraps the sender id in an Admin, turns the single stored
 * attachment URL into a one-element attachment list and re-parses the stored JSON body with Gson.
 * No state is kept between calls.
 */
package messages2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.carrotquest_sdk.android.lib.models.Admin;
import io.carrotquest_sdk.android.lib.network.responses.messages.Attachment;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import io.carrotquest_sdk.android.core.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import io.carrotquest_sdk.android.data.db.MessageEntity;

public abstract class MessageConverter {

    public static List<MessageData> loadAllMessages() {
        List<MessageEntity> all = ServiceLocator.getInstance().getDatabase().messagesDao().getAll();
        Intrinsics.checkNotNullExpressionValue(all, "getAll(...)");
        // collectionSizeOrDefault returns the list's own size here because a List is a Collection,
        // so the result is presized exactly; the 10 applies only to non-collection iterables.
        List<MessageData> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(all, 10));
        Iterator len = all.iterator();
        while (len.hasNext()) {
            MessageEntity message = (MessageEntity) len.next();
            Intrinsics.checkNotNull(message);
            result.add(toMessageData(message));
        }
        return result;
    }

    public static List<MessageData> loadMessagesByConversation(String targetConversation) {
        Intrinsics.checkNotNullParameter(targetConversation, "conversationId");
        List<MessageEntity> messages = ServiceLocator
                .getInstance()
                .getDatabase()
                .messagesDao()
                .getAllByConversationId(targetConversation);
        Intrinsics.checkNotNullExpressionValue(
                messages,
                "getAllByConversationId(...)");

        Collection<MessageData> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messages, 10));

        Iterator java = messages.iterator();
        while (java.hasNext()) {
            MessageEntity element = (MessageEntity) java.next();
            Intrinsics.checkNotNull(element);
            result.add(MessageConverter.toMessageData(element));
        }

        // toMutableList copies the built list, so the caller receives a new mutable list rather
        // than the one filled in the loop.
        return CollectionsKt.toMutableList(result);
    }

    /**
     * Mirrors the field mapping in MessageStore.saveMessage, so a saved message round-trips
     * through its row.
     */
    private static MessageData toMessageData(MessageEntity messageEntity) {
        MessageData messageData = new MessageData();
        messageData.setId(messageEntity.id);
        messageData.setConversation(messageEntity.conversation);
        messageData.setBody(messageEntity.body);

        // Only the sender id is stored in a row, so the rebuilt Admin carries just that id and its
        // other fields keep their defaults.
        Admin admin = new Admin();
        admin.setId(messageEntity.adminId);
        messageData.setMessageFrom(admin);

        messageData.setCreated(messageEntity.created);

        // A row holds at most one attachment URL, so at most one Attachment is rebuilt; with a
        // null URL the attachments list is left unset rather than empty.
        boolean hasAttachment = messageEntity.attachmentUrl != null;
        if (hasAttachment) {
            Attachment attachment = new Attachment();
            attachment.setUrl(messageEntity.attachmentUrl);

            ArrayList attachments = new ArrayList();
            attachments.add(attachment);
            messageData.setAttachments(attachments);
        }

        // The stored bodyJson string, when present, is parsed back into a JSON tree.
        if (messageEntity.bodyJson != null) {
            JsonElement jsonElement = new Gson().fromJson(
                    messageEntity.bodyJson, JsonElement.class
            );
            messageData.setBodyJson(jsonElement);
        }

        messageData.setDirection(messageEntity.direction);
        messageData.setFirst(messageEntity.first);
        messageData.setRandomId(messageEntity.randomId);
        messageData.setRead(messageEntity.read);
        messageData.setReplyType(messageEntity.replyType);
        messageData.setSentVia(messageEntity.sentVia);
        messageData.setStatus(messageEntity.status);
        messageData.setType(messageEntity.type);
        return messageData;
    }
}
