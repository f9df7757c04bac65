// Stand-in for the Carrot quest SDK (not served): its Rx helpers for conversation streams.
package app.conversation;

import app.chat.ConversationStore;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class RxUtils {
    /** For each item, the list of known conversations as it is now. */
    public static Observable emitOnce(Observable<?> source) {
        return source.flatMap(x -> ConversationStore.companion.getInstance().observeConversations().take(1));
    }

    public static Observable wrapObservable(Observable<?> source) { return emitOnce(source); }

    public static Observable subscribeOnIo(Observable<?> source) { return source.subscribeOn(Schedulers.io()); }

    public static Observable observeOnMain(Observable<?> source) { return source.observeOn(AndroidSchedulers.mainThread()); }
}
