// Stand-in for the Carrot quest SDK (not served): for each item, the held message with this id.
package app.chat.stream;

import app.chat.MessageStore;
import io.carrotquest_sdk.android.lib.models.ConversationHolder;
import io.reactivex.Observable;

public abstract class MessageFetcher {
    public static Observable<ConversationHolder> getMessage(Observable<?> source, String messageId) {
        return source.map(x -> new ConversationHolder(MessageStore.companion.getOrCreateInstance().findMessage(messageId)));
    }
}
