// Stand-in for the Carrot quest SDK's chat screen (not served; Carrot.openChat starts it by name): a
// plain screen over the SDK's own stores and streams. It shows the messages of one conversation (the
// one a notification names, else the current or the latest one) in the order they were written,
// reloads them when the store reports a change to it, loads earlier pages, and sends what is typed.
package app.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.stream.MessageFetchStreams;
import app.chat.stream.MessageObservablesKt;
import app.chat.stream.MessagePagination;
import app.chat.stream.MessageSender;
import app.conversation.AssignedConversationKt;
import app.conversation.ConversationLoadKt;
import app.conversation.ConversationObservablesKt;
import app.conversation.ConversationReadKt;
import app.conversation.ObservableConversationsKt;
import io.carrotquest_sdk.android.lib.models.ConversationHolder;
import io.carrotquest_sdk.android.lib.models.UserProperty;
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessagesResponse;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import java.util.List;

/**
 * Builds its views in code and is driven by two streams. The message store's subject redraws the
 * whole text on every emission, and per-conversation change events reload messages. Every
 * subscription goes into subs, and all are disposed together in onDestroy.
 */
public class ChatActivity extends Activity {
    /**
     * Intent extra with the id of the conversation to open; without it the store's current
     * conversation id is used.
     */
    public static final String CONVERSATION = "conversation";
    private final CompositeDisposable subs = new CompositeDisposable();
    private TextView messages;
    private Button earlier;
    private EditText input;
    /**
     * Empty while no conversation is open; send then creates one, and show keeps only messages
     * whose conversation equals this value.
     */
    private String conversationId = "";

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(earlier = new Button(this));
        earlier.setText("Earlier");
        earlier.setOnClickListener(v -> earlier());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(messages = new TextView(this));
        // Width -1 (MATCH_PARENT), height 0 and weight 1 let the scroll view take all the height
        // left between the Earlier button and the input.
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(input = new EditText(this));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> send());
        root.addView(send);
        setContentView(root);
        // Subscribed before open or any load starts, so the pages those loads publish reach show;
        // observeOn moves the drawing onto the main thread.
        subs.add(MessageStore.Companion.getInstance().getMessagesSubject()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(r -> show((MessagesResponse) r)));
        String id = getIntent().getStringExtra(CONVERSATION);
        // The stored current id is used as returned; an empty id falls through to loading the
        // conversation list below.
        if (id == null) id = ConversationStore.Companion.getInstance().getCurrentConversationId();
        if (!id.isEmpty()) {
            open(id);
        } else {
            // Takes the conversation list once and opens its first entry. An empty list leaves the
            // screen blank until a send creates a conversation, and errors are ignored.
            subs.add(ConversationLoadKt.loadConversations(UserProperty.withUser(Observable.just(true))).take(1)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                        List<?> list = (List<?>) l;
                        if (!list.isEmpty()) open(((DataConversation) list.get(0)).getId());
                    }, e -> { }));
        }
    }

    /** Shows the conversation: loads its messages and marks it read, now and on each change to it. */
    private void open(String id) {
        conversationId = id;
        ConversationStore.Companion.getInstance().setCurrentConversationId(id);
        // startWith(id) makes the first load run at once, before any change event; each later
        // emission from assignedConversation reloads the same id.
        subs.add(AssignedConversationKt.assignedConversation(Observable.just(true), id).startWith(id)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(x -> load(id)));
    }

    /**
     * Waits until the store's holder for this conversation carries a value and emits that value
     * once, so fetches never run on an empty holder.
     */
    private static Observable<?> conversation(String id) {
        return ConversationObservablesKt.getConversation(Observable.just(true), id)
                .filter(h -> ((ConversationHolder) h).getValue() != null).map(h -> ((ConversationHolder) h).getValue()).take(1);
    }

    private void load(String id) {
        Observable<?> conversation = conversation(id);
        // The store's cursor is reset to empty before every reload; show hides the Earlier button
        // while the cursor is empty.
        MessageStore.Companion.getInstance().setCursor("");
        // Each fetch result is mapped to the id, so the conversation is marked read after every
        // fetch; errors from either step are ignored.
        subs.add(ConversationReadKt.markConversationAsReadById(MessageFetchStreams.getMessages(conversation).map(x -> id))
                .subscribe(x -> { }, e -> { }));
    }

    /** The page before the earliest message shown (the store's cursor), added to the store. */
    private void earlier() {
        // The results are not used here; added messages reach the screen only through the store's
        // subject and show.
        subs.add(MessagePagination.paginationMessages(conversation(conversationId)).subscribe(x -> { }, e -> { }));
    }

    private void send() {
        // Trimmed, so input made only of whitespace is dropped and the field is left as it was.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        // The field is cleared before the request. notSent restores the text only if the field is
        // still empty, so anything typed in the meantime is not overwritten.
        input.setText("");
        if (conversationId.isEmpty()) {
            // Without an open conversation the text starts a new one; a non-empty returned id is
            // then opened, which loads its messages and marks it read.
            subs.add(ObservableConversationsKt.createConversationWithText(Observable.just(true), text).take(1)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(id -> {
                        if (!((String) id).isEmpty()) open((String) id);
                    }, e -> notSent(text)));
        } else {
            // The sent holder's value goes to MessageSender, which replies through the API and
            // updates the store; the screen redraws from the store, not from m.
            subs.add(MessageSender.sendMessage(MessageObservablesKt.sendTextMessage(Observable.just(true), text, conversationId)
                    .map(h -> (MessageData) ((ConversationHolder) h).getValue())).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(m -> { }, e -> notSent(text)));
        }
    }

    private void notSent(String text) {
        if (input.getText().length() == 0) input.setText(text);
        Toast.makeText(this, "Message not sent", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the whole text from every message in the response, ordered by created parsed as a
     * number. For example "20" comes before "100", although as strings "100" would sort first.
     */
    private void show(MessagesResponse r) {
        StringBuilder b = new StringBuilder();
        List<MessageData> all = new java.util.ArrayList<>(r.getData());
        all.sort(java.util.Comparator.comparingLong(m -> Long.parseLong(m.getCreated())));
        for (MessageData m : all) {
            if (!conversationId.equals(m.getConversation())) continue;
            // Messages with direction "u2a" or with no sender are labelled "You"; a null body
            // renders as empty, and HTML in the body is shown as styled text.
            String from = "u2a".equals(m.getDirection()) || m.getMessageFrom() == null ? "You" : m.getMessageFrom().getName();
            b.append(from).append(": ").append(Html.fromHtml(m.getBody() == null ? "" : m.getBody(), 0)).append('\n');
        }
        messages.setText(b);
        // Earlier is visible only while the store holds a non-empty cursor.
        earlier.setVisibility(android.text.TextUtils.isEmpty(MessageStore.Companion.getInstance().getCursor()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Disposing every stream here keeps late results from touching views of a destroyed
        // screen.
        subs.dispose();
        super.onDestroy();
    }
}
