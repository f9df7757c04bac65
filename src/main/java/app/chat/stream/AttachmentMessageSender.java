// Stand-in for the Carrot quest SDK (not served): sends each local message with the file at url.
package app.chat.stream;

import io.carrotquest_sdk.android.lib.network.responses.messages.Attachment;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.reactivex.Observable;
import java.util.ArrayList;

public abstract class AttachmentMessageSender {
    public static Observable<MessageData> sendMessageWithAttachment(Observable<MessageData> messages, String url) {
        return MessageSender.sendMessage(messages.map(m -> {
            Attachment a = new Attachment();
            a.setUrl(url);
            m.attachments = new ArrayList<>();
            m.attachments.add(a);
            return m;
        }));
    }
}
