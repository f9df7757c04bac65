/*
 * Deletes one stored message row by id through the message DAO, rejecting a null id first.
 */
package messages2;

import io.carrotquest_sdk.android.core.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

public abstract class MessageDeleter {

    public static void deleteMessage(String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        ServiceLocator.getInstance().getDatabase().messagesDao().deleteById(messageId);
    }
}
