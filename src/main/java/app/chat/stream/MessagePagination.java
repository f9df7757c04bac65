/*
 * Loads the next page of messages for each conversation emitted upstream, as an RxJava operator.
 * The page position is one cursor held in MessageStore: an empty cursor means nothing more is
 * loaded, and each accepted response moves it to the server's next position. Each message of a
 * page is paired with its raw JSON entry, stored through MessageStore, and the whole page is
 * emitted as one list.
 */
package app.chat.stream;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessagesResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import app.chat.MessageStore;

import io.carrotquest_sdk.android.core.MessagesHelper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import io.carrotquest_sdk.android.core.ApiClient;

import org.json.JSONObject;

public abstract class MessagePagination {


    /**
     * Deferred, so the chain is assembled per subscriber; the tag names this operator in error
     * logs.
     */
    public static final Observable paginationMessages(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        final String tag = "Observable.paginationMessages()";

        final Observable observable2 = observable;
        return Observable.defer(new Callable() {
            public Object call() {
                return paginationMessagesSource(observable2, tag);
            }
        });
    }

    private static ObservableSource paginationMessagesSource(Observable<DataConversation> brkt, String err) {
        Intrinsics.checkNotNullParameter(brkt, "$this_paginationMessages");

        Function1 function1 = new Function1() {
            public Object invoke(Object conv) {
                Intrinsics.checkNotNullParameter(conv, "conversation");
                String conversationId = ((DataConversation) conv).getId();
                // A conversation without an id, or a null or empty cursor, yields an empty list at
                // once with no request, which downstream cannot tell apart from an empty page.
                if (conversationId == null) {
                    return Observable.just(new ArrayList());
                }
                // The cursor is read without any conversation id, so all conversations passing
                // through share one position.
                String cursor = MessageStore.Companion.getInstance().getCursor();
                if (TextUtils.isEmpty(cursor)) {
                    return Observable.just(new ArrayList());
                }
                Observable doOnError = ApiClient.getInstance()
                        .service
                        .getMessages(conversationId, cursor)
                        .map(new Function() {
                            public Object apply(Object r) throws Exception {
                                MessagesResponse response = (MessagesResponse) r;
                                Intrinsics.checkNotNullParameter(response, "response");
                                // A server-reported error or a missing data array becomes an
                                // exception that is logged below and ends the stream; the cursor
                                // is left unchanged then.
                                if ((response.getMeta().getError() != null) || (response.getData() == null)) {
                                    throw new Exception("Error load conversation by pagination: " + response.getMeta().getError());
                                }
                                MessageStore messageStore = MessageStore.Companion.getInstance();
                                String nextAfter = response.getMeta().getNextAfter();
                                // A missing next position is stored as "", so the following call
                                // stops at the empty-cursor check instead of sending another
                                // request. The cursor moves on before this page's messages are
                                // matched and stored.
                                messageStore.setCursor(nextAfter != null ? nextAfter : "");
                                MessagesResponse processResponse = MessagesHelper.processResponse(response);
                                ArrayList arrayList = new ArrayList();
                                // The raw array is scanned from the start for every message, so a
                                // page of n messages costs up to n×n comparisons; each entry must
                                // be an object with an "id" field.
                                for (MessageData messageData : processResponse.getData()) {
                                    // Attach the raw JSON entry that has the same id as the message.
                                    Iterable<JsonElement> asJsonArray = processResponse.getSourceData().getAsJsonArray();
                                    Intrinsics.checkNotNullExpressionValue(asJsonArray, "getAsJsonArray(...)");
                                    Iterator it = asJsonArray.iterator();
                                    Object next = null;

                                    while (it.hasNext()) {
                                        Object next2 = it.next();
                                        if (Intrinsics.areEqual(((JsonElement) next2).getAsJsonObject().get("id").getAsString(), messageData.getId())) {
                                            next = next2;
                                            break;
                                        }
                                    }
                                    JsonElement jsonElement = (JsonElement) next;
                                    // A message with no matching entry is still added with
                                    // whatever source JSON it had; a match is copied into an
                                    // org.json object by serialising it with Gson and parsing that
                                    // text.
                                    if (jsonElement != null) {
                                        JSONObject jSONObject = new JSONObject(new Gson().toJson(jsonElement));
                                        messageData.setSourceJsonData(jSONObject);
                                    }
                                    arrayList.add(messageData);
                                }
                                // The second argument keeps its default value.
                                MessageStore.addMessages$default(MessageStore.Companion.getInstance(), arrayList, false, 2, null);
                                return arrayList;
                            }
                        })
                        ;

                final Consumer functionErr = new Consumer() {
                    public final void accept(Object o) {
                        Logger.error(err, ((Throwable) o).toString());
                    }
                };


                // doOnError only logs under the operator's tag, so the error still ends the
                // returned stream.
                return doOnError.doOnError(functionErr);
            }
        };


        // One request per upstream conversation; flatMap merges the resulting pages in the order
        // they arrive.
        return brkt
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object p0) {
                        return function1.invoke(p0);
                    }
                });
    }
}
