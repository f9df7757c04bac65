// Stand-in for the Carrot quest SDK (not served): sends each local message to the chat API and puts
// the stored copy in place of the local one (matched by its random id).
package app.chat.stream;

import app.chat.MessageStore;
import io.carrotquest_sdk.android.core.ApiClient;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.reactivex.Observable;

public abstract class MessageSender {
    public static Observable<MessageData> sendMessage(Observable<MessageData> messages) {
        return messages.flatMap(m -> ApiClient.getInstance().api.reply(m))
                .doOnNext(m -> MessageStore.companion.getOrCreateInstance().updateMessage(m));
    }
}
