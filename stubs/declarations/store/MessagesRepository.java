// Compile-time declaration of app.chat.MessageStore, the Carrot quest SDK's message store, under the
// name messages2 calls it by (see stubs/mapping.txt).
package store;

import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;

public final class MessagesRepository {
    public static final Companion Companion = null;

    public static void addMessagesDefault(MessagesRepository store, java.util.ArrayList list, boolean onNext, int mask, Object marker) { throw null; }
    public void addMessage(MessageData message) { throw null; }
    public void removeMessageById(String messageId) { throw null; }

    public static final class Companion {
        public MessagesRepository getInstance() { throw null; }
    }
}
