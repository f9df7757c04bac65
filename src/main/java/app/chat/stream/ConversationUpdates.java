/*
 * Keeps the cached conversations and the pending-message store in step when a new message arrives,
 * as an RxJava operator over an upstream stream. For each upstream item it takes the first list
 * emitted by RxUtils.wrapObservable, finds the conversation the message belongs to, and updates
 * that conversation's counters, timestamps and raw JSON before handing it back to
 * ConversationStore. A conversation missing from the list is fetched from the API in a separate
 * subscription and added when it arrives. After the list is handled, the pending copy of the
 * message is replaced in MessageStore and the message is emitted downstream.
 */
package app.chat.stream;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.carrotquest_sdk.android.lib.network.responses.conversation.ConversationResponse;
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import app.chat.ConversationStore;
import app.chat.MessageStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import io.carrotquest_sdk.android.core.ApiClient;

import app.conversation.RxUtils;

public abstract class ConversationUpdates {
    /**
     * The result is deferred, so the store lookups and updates run for each subscriber and at each
     * upstream emission, not when the operator is built. Upstream values are only triggers: each
     * one is mapped to the same message.
     */
    public static final Observable addNewMessage(Observable observable, MessageData messageData) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(messageData, "message");

        final MessageData message = messageData;

        final String tag = "Observable.addNewMessage()";

        final Observable observable2 = observable;
        return Observable.defer(new Callable() {
            public final ObservableSource call() {
                Observable<Object> observable = observable2;

                Function1 function1 = new Function1() {
                    public final ObservableSource invoke(Object it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        Observable<Boolean> just = Observable.just(true);
                        Intrinsics.checkNotNullExpressionValue(just, "just(...)");
                        // Only the first emission of the wrapped source is used, so each upstream
                        // item causes at most one store update and one emitted message.
                        final Observable take = RxUtils.wrapObservable(just).take(1L);
                        final Function1 function1 = new Function1<ArrayList, Unit>() {
                            public final Unit invoke(ArrayList arrayList) {
                                Object obj5;
                                Intrinsics.checkNotNullParameter(message, "$message");
                                // Linear search for the first non-null conversation whose id
                                // equals the message's conversation id; null entries are skipped,
                                // and when nothing matches obj5 stays null, which selects the
                                // fetch branch below.
                                Iterator it2 = arrayList.iterator();
                                while (true) {
                                    if (!it2.hasNext()) {
                                        obj5 = null;
                                        break;
                                    }
                                    Object next = it2.next();
                                    DataConversation dataConversation = (DataConversation) next;
                                    if (dataConversation != null && Intrinsics.areEqual(dataConversation.getId(), message.getConversation())) {
                                        obj5 = next;
                                        break;
                                    }
                                }
                                DataConversation dataConversation2 = (DataConversation) obj5;
                                // A message counts as already applied when either of its ids
                                // equals either id of the last part: with a last part of id "7"
                                // and random id "r1", a message of id "9" and random id "r1"
                                // matches the fourth pair and changes nothing, while a null last
                                // part always lets the update through.
                                if (dataConversation2 != null) {
                                    // Skip the update when the message already is the conversation's last part.
                                    if (dataConversation2.getPartLast() == null
                                            || !Intrinsics.areEqual(dataConversation2.getPartLast().getId(), message.getId())
                                            && !Intrinsics.areEqual(dataConversation2.getPartLast().getId(), message.getRandomId())
                                            && !Intrinsics.areEqual(dataConversation2.getPartLast().getRandomId(), message.getId())
                                            && !Intrinsics.areEqual(dataConversation2.getPartLast().getRandomId(), message.getRandomId())) {
                                        ConversationStore.Companion companion = ConversationStore.Companion;
                                        // Comparing the store's current conversation with this one
                                        // decides the unread count, e.g. 2 unread stays 2 when
                                        // this conversation is open and becomes 3 otherwise.
                                        String currentConversationId = companion.getInstance().getCurrentConversationId();
                                        // The open conversation gets no new unread parts.
                                        dataConversation2.setUnreadPartsCount(Intrinsics.areEqual(currentConversationId, dataConversation2.getId())
                                                ? dataConversation2.getUnreadPartsCount()
                                                : Integer.valueOf(dataConversation2.getUnreadPartsCount().intValue() + 1));
                                        // The total part count grows by one on every applied
                                        // message, whether or not it is counted as unread.
                                        dataConversation2.setPartsCount(dataConversation2.getPartsCount().intValue() + 1);
                                        dataConversation2.setLastUpdate(message.getCreated());
                                        dataConversation2.setLastAdmin(message.getMessageFrom());
                                        JsonObject sourceJsonData = dataConversation2.getSourceJsonData();
                                        // The raw JSON is patched alongside the typed fields so
                                        // both show the same last part and sender; without a
                                        // source object only the typed fields change.
                                        if (sourceJsonData != null) {
                                            sourceJsonData.remove("part_last");
                                            // The message's JSON is turned into text and parsed
                                            // again to move it into a Gson tree; the parsed value
                                            // must be a JSON object or getAsJsonObject throws.
                                            String partLast = message.getSourceJsonData().toString();
                                            Intrinsics.checkNotNullExpressionValue(partLast, "toString(...)");
                                            sourceJsonData.add("part_last", new JsonParser().parse(partLast).getAsJsonObject());
                                            sourceJsonData.remove("last_admin");
                                            // Gson writes a null sender as the text "null".
                                            // Parsing that gives a JSON null, which is stored
                                            // as it is.
                                            String lastAdmin = new Gson().toJson((Object) message.getMessageFrom());
                                            sourceJsonData.add("last_admin", new JsonParser().parse(lastAdmin));
                                            dataConversation2.setSourceJsonData(sourceJsonData);
                                        }
                                        ConversationStore instance = companion.getInstance();
                                        String convOtherId = message.getConversation();
                                        Intrinsics.checkNotNullExpressionValue(convOtherId,
                                                "getConversation(...)");
                                        // Stored under the message's conversation id, which the
                                        // search above already matched to this conversation's id.
                                        instance.replaceConversation(convOtherId, dataConversation2);
                                    }
                                } else {
                                    // The conversation is not cached yet: load it and add it.
                                    ApiClient.getInstance().service.getConversation(message.getConversation())
                                            .doOnNext(new Consumer() {
                                                @Override
                                                public void accept(Object next) {
                                                    // Only a response whose data carries an id is added;
                                                    // a null body or id leaves the store untouched.
                                                    DataConversation data = ((ConversationResponse) next).getData();
                                                    if (data != null && data.getId() != null) {
                                                        ConversationStore.Companion.getInstance().addConversation(data);
                                                    }
                                                }
                                            })
                                            .doOnError(new Consumer() {
                                                @Override
                                                public void accept(Object error) {
                                                    // errors are ignored
                                                }
                                            })
                                            .subscribe(new Consumer() {
                                                // This subscription is not tied to the outer stream:
                                                // the outer chain neither waits for the fetch nor
                                                // sees its errors, and disposing the outer stream
                                                // does not cancel it.
                                                @Override
                                                public void accept(Object next) {
                                                }
                                            }, new Consumer() {
                                                @Override
                                                public void accept(Object error) {
                                                }
                                            });
                                }

                                // Runs after either branch, including when the update was skipped
                                // as already applied, so the pending copy is replaced whenever the
                                // list arrives.
                                MessageStore.Companion.getInstance().replacePendingMessage(message);
                                return Unit.INSTANCE;
                            }
                        };

                        // Logs failures of the list source under the operator's tag; doOnError
                        // only observes, so the error still reaches the subscriber.
                        final Function1 function2 = new Function1<Throwable, Unit>() {
                            @Override
                            public Unit invoke(Throwable exception) {
                                String id = tag;
                                Intrinsics.checkNotNullParameter(id, "$tag");


                                Logger.error(id, exception.toString());
                                return Unit.INSTANCE;
                            }
                        };


                        // The store update runs in doOnNext before flatMap swaps the list for the
                        // message, so a subscriber sees the message only after the stores have
                        // changed.
                        return take.doOnNext(new Consumer() {
                            public void accept(Object o) {
                                function1.invoke(o);
                            }
                        })
                                .doOnError(new Consumer() {
                                    public void accept(Object t) {
                                        function2.invoke(t);
                                    }
                                })
                                .flatMap(new Function() {
                                    public Object apply(Object t) {
                                        return Observable.just(message);
                                    }
                                })
                                ;
                    }
                };
                // flatMap starts one inner chain per upstream item and merges them, so several
                // items in a row each produce an update attempt and an emission of the same
                // message.
                return observable
                        .flatMap(new Function() {
                            public Object apply(Object t) {
                                return function1.invoke(t);
                            }
                        })
                        ;
            }

        });
    }
}
