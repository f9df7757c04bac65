/*
 * Converts a MessageData into a MessageEntity, inserts it through the message DAO and then removes
 * the message with the same id from the in-memory MessagesRepository. The field mapping mirrors
 * MessageConverter.toMessageData, except that the attachment URL comes in as a separate argument
 * and the JSON body is stored as text. saveMessageDefaults is a default-argument bridge that
 * clears the attachment URL when its mask asks for the default.
 */
package messages2;

import io.carrotquest_sdk.android.data.db.CarrotSdkDB;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;

import io.carrotquest_sdk.android.core.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import io.carrotquest_sdk.android.data.db.MessageEntity;

import store.MessagesRepository;

public abstract class MessageStore {

    public static void saveMessage(MessageData messageData, String attachmentUrl) {
        Intrinsics.checkNotNullParameter(messageData, "message");

        CarrotSdkDB carrotSdkDB = ServiceLocator.getInstance().getDatabase();
        Intrinsics.checkNotNullExpressionValue(carrotSdkDB, "getDatabase(...)");

        MessageEntity messageEntity = new MessageEntity(messageData.getId());
        messageEntity.conversation = messageData.getConversation();
        messageEntity.body = messageData.getBody();
        // getMessageFrom() must be non-null here; only the sender's id is kept in the row.
        messageEntity.adminId = messageData.getMessageFrom().getId();
        messageEntity.created = messageData.getCreated();
        messageEntity.attachmentUrl = attachmentUrl;

        boolean hasBodyJson = messageData.getBodyJson() != null;
        if (hasBodyJson) {
            // JsonElement.toString gives compact JSON text, which MessageConverter parses back
            // into a tree on load.
            messageEntity.bodyJson = messageData.getBodyJson().toString();
        }

        messageEntity.direction = messageData.getDirection();
        messageEntity.first = messageData.isFirst();
        messageEntity.randomId = messageData.getRandomId();
        messageEntity.read = messageData.getRead();
        messageEntity.replyType = messageData.getReplyType();
        messageEntity.sentVia = messageData.getSentVia();
        messageEntity.status = messageData.getStatus();
        messageEntity.type = messageData.getType();
        // Rows written by this path are always marked not pending.
        messageEntity.pending = false;

        carrotSdkDB.messagesDao().insert(messageEntity);

        MessagesRepository store = MessagesRepository.Companion.getInstance();

        // The id is read back from the entity, which was built from messageData.getId(), so the
        // repository entry removed is the one just persisted.
        String messageDataId = messageEntity.id;
        Intrinsics.checkNotNullExpressionValue(messageDataId, "id");
        store.removeMessageById(messageDataId);
    }

    public static /* synthetic */ void saveMessageDefaults(
            MessageData messageData,
            String attachmentUrl,
            int mask,
            Object marker
    ) {

        // Bit 2 marks the attachmentUrl argument as omitted: mask 2 calls saveMessage(messageData,
        // null), while mask 0 keeps the URL passed in.
        if ((mask & 2) != 0) {
            attachmentUrl = null;
        }

        MessageStore.saveMessage(messageData, attachmentUrl);
    }
}
