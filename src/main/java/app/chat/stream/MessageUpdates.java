/*
 * Provides RxJava operators that, for each id emitted upstream, update a message in MessageStore
 * or send an auto-reply change to the server, then pass an id or result downstream. Each operator
 * wraps its work in Observable.defer and flatMap, so store changes happen per emission and per
 * subscriber, not when the operator is built. Several of them store the MessageData held by a
 * ConversationHolder or passed as an argument, so repeated emissions edit and store that same
 * object again. The status update keeps only the first emission, and the auto-reply request turns
 * the server's HTTP status into a boolean.
 */
package app.chat.stream;

import com.google.gson.JsonObject;

import io.carrotquest_sdk.android.lib.network.responses.base.NetworkResponse;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageData;
import io.carrotquest_sdk.android.lib.network.responses.messages.MessageMetaData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Locale;
import java.util.concurrent.Callable;

import app.chat.MessageStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import io.carrotquest_sdk.android.lib.models.ConversationHolder;

import io.carrotquest_sdk.android.core.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageUpdates {
    /**
     * Sets the loading flag of each emitted message id to z; the ids themselves pass through
     * unchanged.
     */
    public static final Observable updateAutoReplayLoading(Observable observable, boolean z) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable<String> defer = Observable.defer(() -> {
            return updateAutoReplayLoading$lambda$0(observable, z);
        });
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource updateAutoReplayLoading$lambda$0(final Observable this_updateAutoReplayLoading, final boolean z) {
        Intrinsics.checkNotNullParameter(this_updateAutoReplayLoading, "$this_updateAutoReplayLoading");
        final Function1 function1 = new Function1<String, ObservableSource>() {
            public final ObservableSource invoke(String messageId) {
                Intrinsics.checkNotNullParameter(messageId, "messageId");
                // Only the first result of MessageFetcher.getMessage for this id is used.
                Observable doOnNext = MessageFetcher.getMessage(this_updateAutoReplayLoading, messageId).take(1L);
                final Function1 function12 = new Function1<Object, Unit>() {
                    public final Unit invoke(Object obj) {
                        // A holder with a null value stores nothing; a message without metadata is
                        // still written back, just with no flag change.
                        MessageData messageData = (MessageData) ((ConversationHolder) obj).getValue();
                        if (messageData != null) {
                            MessageMetaData messageMetaData = messageData.getMessageMetaData();
                            if (messageMetaData != null) {
                                messageMetaData.setLoading(z);
                            }
                            MessageStore.Companion.getInstance().updateMessage(messageData);
                        }
                        return Unit.INSTANCE;
                    }
                };
                // The loading flag is updated in the background; the id is passed on right away.
                doOnNext.doOnNext(new Consumer() {
                    public void accept(Object obj) {
                        function12.invoke(obj);
                    }
                }).subscribe();
                // Because the lookup runs on its own subscription, the id can reach downstream
                // before the flag is stored.
                return Observable.just(messageId);
            }
        };
        return this_updateAutoReplayLoading.flatMap(new Function() {
            public Object apply(Object obj) {
                return function1.invoke(obj);
            }
        });
    }

    /**
     * Writes the same given message to the store once per emitted id, whatever the id is, and
     * emits the id; the id does not choose which message is stored.
     */
    public static final Observable updateAutoReplayLocal(Observable observable, final MessageData messageData) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(messageData, "value");
        final Observable<Object> thiz = observable;

        Observable<Object> defer = Observable.defer(new Callable() {
            public final ObservableSource call() {
                Observable<Object> observable = thiz;

                final Function1 function1 = new Function1<String, ObservableSource>() {
                    public final ObservableSource invoke(String messageId) {
                        Intrinsics.checkNotNullParameter(messageId, "messageId");
                        MessageStore.Companion.getInstance().updateMessage(messageData);
                        return Observable.just(messageId);
                    }
                };
                return observable.flatMap(new Function() {
                    public Object apply(Object obj) {
                        return function1.invoke(obj);
                    }
                });
            }
        });
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    /**
     * For each conversation id, links the held message to that conversation, sets its raw JSON
     * status to loaded, stores it and emits the id unchanged.
     */
    public static final Observable updateConversationMessage(Observable observable, final ConversationHolder conversationHolder) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(conversationHolder, "message");

        final Observable<Object> thiz = observable;

        final Observable<Object> result = Observable.defer(new Callable() {
            public final ObservableSource call() {
                Observable<Object> observable = thiz;
                final ConversationHolder message = conversationHolder;
                final Function1 function1 = new Function1<String, ObservableSource>() {
                    public final ObservableSource invoke(String conversationId) {
                        Intrinsics.checkNotNullParameter(message, "$message");
                        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
                        MessageData value = (MessageData) message.getValue();
                        if (value != null) {
                            // The holder is shared across emissions, so a later id overwrites the
                            // conversation set on the same message object by an earlier one.
                            value.setConversation(conversationId);
                            JSONObject sourceJsonData = value.getSourceJsonData();
                            if (sourceJsonData != null) {
                                if (sourceJsonData.has("status")) {
                                    sourceJsonData.remove("status");
                                }
                                // Produces the status text "loaded" that is written into the raw
                                // JSON below.
                                String s = "LOADED";
                                Locale locale = Locale.getDefault();
                                Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                                String lowerCase = s.toLowerCase(locale);
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                try {
                                    sourceJsonData.put("status", lowerCase);
                                } catch (JSONException e) {
                                    // JSONObject.put declares the checked JSONException;
                                    // sneakyThrow rethrows it unchanged, and the throw keyword
                                    // only tells the compiler this path ends.
                                    throw sneakyThrow(e);
                                }
                            }
                            // Also runs when the message has no raw JSON, so such a message is
                            // still stored with its new conversation.
                            value.setSourceJsonData(sourceJsonData);
                            MessageStore.Companion.getInstance().updateMessage(value);
                        }
                        return Observable.just(conversationId);
                    }
                };
                return observable.flatMap(new Function() {
                    public Object apply(Object obj) {
                        return function1.invoke(obj);
                    }
                });
            }
        });
        Intrinsics.checkNotNullExpressionValue(result, "defer(...)");
        return result;
    }

    /**
     * Sets the conversation id on the held message, stores it and emits the id, leaving the raw
     * JSON untouched.
     */
    public static final Observable updateMessage(Observable observable, final ConversationHolder conversationHolder) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(conversationHolder, "message");
        final Observable<Object> thiz = observable;

        final Observable<Object> result = Observable.defer(new Callable() {
            public final ObservableSource call() {
                Observable<Object> observable = thiz;

                final ConversationHolder message = conversationHolder;
                final Function1 function1 = new Function1<String, ObservableSource>() {
                    public final ObservableSource invoke(String conversationId) {
                        Intrinsics.checkNotNullParameter(message, "$message");
                        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
                        MessageData value = (MessageData) message.getValue();
                        if (value != null) {
                            value.setConversation(conversationId);
                            MessageStore.Companion.getInstance().updateMessage(value);
                        }
                        return Observable.just(conversationId);
                    }
                };
                return observable.flatMap(new Function() {
                    public Object apply(Object obj) {
                        return function1.invoke(obj);
                    }
                });
            }
        });
        Intrinsics.checkNotNullExpressionValue(result, "defer(...)");
        return result;
    }

    /**
     * Sets the given status on the held message for the first conversation id only; take(1) then
     * completes the stream and disposes the upstream.
     */
    public static final Observable updateStatusMessage(final Observable observable, final ConversationHolder conversationHolder, final String str) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(conversationHolder, "message");
        Intrinsics.checkNotNullParameter(str, "status");
        final Observable<Object> thiz = observable;

        final Observable<Object> result = Observable.defer(new Callable() {
            public final ObservableSource call() {
                Observable<Object> observable = thiz;

                final ConversationHolder message = conversationHolder;

                final String status = str;

                final Function1 function1 = new Function1<String, ObservableSource>() {
                    public final ObservableSource invoke(String conversationId) {
                        Intrinsics.checkNotNullParameter(message, "$message");
                        Intrinsics.checkNotNullParameter(status, "$status");
                        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
                        MessageData value = (MessageData) message.getValue();
                        if (value != null) {
                            value.setStatus(status);
                            MessageStore.Companion.getInstance().updateMessage(value);
                        }
                        return Observable.just(conversationId);
                    }
                };

                // Logs failures of the upstream or the store update with an empty tag; doOnError
                // only observes, so they still reach the subscriber.
                final Function1 errorHandler = new Function1() {
                    public Object invoke(Object e) {
                        Logger.error("", ((Throwable) e).toString());
                        return Unit.INSTANCE;
                    }
                };
                return observable.flatMap(new Function() {
                    public Object apply(Object previous) {
                        return function1.invoke(previous);
                    }
                })
                        .doOnError(new Consumer() {
                            public void accept(Object error) {
                                errorHandler.invoke(error);
                            }
                        })
                        .take(1)
                        ;
            }
        });
        Intrinsics.checkNotNullExpressionValue(result, "defer(...)");
        return result;
    }

    /**
     * Emits one boolean per upstream id, merged in the order the requests finish, telling whether
     * each request got HTTP 200.
     */
    public static final Observable updateAutoReplay(final Observable observable, final String messageId, final boolean z) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        final Observable observable2 = observable;
        return Observable.defer(new Callable() {
            public final ObservableSource call() {
                // Each emitted message id is sent to the server on its own.
                return observable2.flatMap(new Function<Object, ObservableSource>() {
                    @Override
                    public final ObservableSource apply(Object t) {
                        return MessageUpdates.requestAutoReplay(z, (String) t);
                    }
                });
            }
        });
    }

    /**
     * The request body is a JSON object with one boolean "replied" field, e.g. {"replied":true}
     * when z is true; take(1) keeps only the first response.
     */
    private static final ObservableSource requestAutoReplay(boolean z, String messageId) {
        Intrinsics.checkNotNullParameter(messageId, "messageId");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("replied", Boolean.valueOf(z));
        Observable take = ApiClient.getInstance().service.updateAutoReply(messageId, jsonObject).take(1L);

        // Emits whether the server answered with HTTP 200.
        final Function1 function1 = new Function1() {
            public Object invoke(Object x) {
                Intrinsics.checkNotNullParameter(x, "x");
                // Any other status counts as failure, e.g. 204 or 201 maps to false.
                return Boolean.valueOf(((NetworkResponse) x).getStatus() == 200);
            }
        };

        return take.map(new Function() {
            public Object apply(Object p0) {
                return function1.invoke(p0);
            }
        });
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so no throws clause is needed,
        // while the erased cast lets the original checked exception through unchanged; the method
        // never returns normally.
        throw (T) thrown;
    }
}
