/*
 * Loads conversations from the API into the shared ConversationStore, as RxJava operators applied
 * to an upstream observable. loadConversation maps each id to one fetch of a single conversation;
 * the response is checked, given its source JSON and written to the store by replaceConversation.
 * loadConversations maps each ConversationsRequest to a first-page fetch that records the next
 * cursor and merges the list into the store. loadConversationsAfter fetches the page after a given
 * cursor and adds its conversations one by one. Every entry point defers building its chain until
 * subscription, and both list fetches log their errors and pass them on without recovering.
 */
package app.conversation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.carrotquest_sdk.android.lib.models.ConversationsRequest;

import kotlin.Unit;

import io.carrotquest_sdk.android.lib.models.UserConversations;
import io.carrotquest_sdk.android.lib.network.responses.conversation.ConversationResponse;
import io.carrotquest_sdk.android.lib.network.responses.conversation.DataConversation;
import io.carrotquest_sdk.android.lib.network.responses.messages.ActionMessage;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONObject;

import io.carrotquest_sdk.android.core.ApiClient;

import logging.Logger;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.chat.ConversationStore;

public abstract class ConversationLoadKt {

    public static final Observable loadConversation(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable defer = Observable.defer(() -> startLoadConversation(observable));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource startLoadConversation(Observable $this_loadConversation) {
        Intrinsics.checkNotNullParameter($this_loadConversation, "$this_loadConversation");
        // Upstream items must be String ids; any other type fails this cast with a
        // ClassCastException.
        Function1 fetch = item -> fetchConversation((String) item);
        return $this_loadConversation.flatMap(item -> applyLoadFlatMap(fetch, item));
    }

    private static final ObservableSource fetchConversation(String it) {
        // The try block lets the checked Exception thrown below leave a method that has no throws
        // clause.
        try {
            Intrinsics.checkNotNullParameter(it, "it");
            Boolean boolValueOf = Boolean.valueOf(it.length() == 0);
            // An empty id throws before any request is made; since this happens inside the flatMap
            // mapper, RxJava turns it into an error of the outer stream, which none of the
            // recovery operators built below can catch.
            if (boolValueOf.booleanValue()) {
                throw new Exception("Conversation id is null");
            }
            Observable response = ApiClient.getInstance().api.getConversation(it);
            Function1 validateResponse = item -> isValidResponse((ConversationResponse) item);
            // Responses missing meta or data are dropped, so such a fetch completes without
            // emitting anything.
            Observable filtered = response.filter(item -> applyValidFilter(validateResponse, item));
            Function1 logError = item -> logLoadError((Throwable) item);
            // Request failures are logged here, before any recovery step that follows runs.
            Observable errored = filtered.doOnError(item -> applyLoadErrorConsumer(logError, item));
            Function1 onErrorNull = item -> nullResponse((Throwable) item);
            Observable recovered = errored.onErrorReturn(item -> applyErrorReturn(onErrorNull, item));
            Function1 prepareConversation = item -> unwrapConversation((ConversationResponse) item);
            Observable mapped = recovered.map(item -> applyConversationMap(prepareConversation, item));
            Function1 nullData = item -> nullConversation((Throwable) item);
            return mapped.onErrorReturn(item -> recoverData(nullData, item));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static final boolean isValidResponse(ConversationResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // True only if both meta and data are present; for example, a response with data but no
        // meta is rejected.
        return (response.getMeta() == null || response.getData() == null) ? false : true;
    }

    /**
     * Adapts the Function1 to RxJava's predicate by unboxing its Boolean result.
     */
    private static final boolean applyValidFilter(Function1 validateResponse, Object p0) {
        Intrinsics.checkNotNullParameter(validateResponse, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((Boolean) validateResponse.invoke(p0)).booleanValue();
    }

    private static final Unit logLoadError(Throwable e2) {
        Logger.error("loadConversations()", e2);
        return Unit.INSTANCE;
    }

    private static final void applyLoadErrorConsumer(Function1 logError, Object p0) {
        Intrinsics.checkNotNullParameter(logError, "$tmp0");
        logError.invoke(p0);
    }

    private static final ConversationResponse nullResponse(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return null;
    }

    private static final ConversationResponse applyErrorReturn(Function1 onErrorNull, Object p0) {
        Intrinsics.checkNotNullParameter(onErrorNull, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ConversationResponse) onErrorNull.invoke(p0);
    }

    private static final DataConversation unwrapConversation(ConversationResponse conversationResponse) {
        // The try block exists because the org.json JSONObject constructor used below throws a
        // checked JSONException.
        try {
            Intrinsics.checkNotNullParameter(conversationResponse, "response");
            // Meta is always present on this path because of the filter, so what decides is
            // whether it carries an error; if it does, no data is returned and the store is not
            // touched.
            if (conversationResponse.getMeta() != null) {
                boolean hasNoError = false;
                if (conversationResponse.getMeta() != null && conversationResponse.getMeta().getError() == null) {
                    hasNoError = true;
                }
                if (!hasNoError) {
                    return null;
                }
            }
            DataConversation data = conversationResponse.getData();
            if (data != null) {
                // The data is serialized with Gson and parsed back so the conversation carries its
                // own fields as a JsonObject in its source JSON data.
                String json = new Gson().toJson(data);
                if (json != null) {
                    JsonElement element = JsonParser.parseString(json);
                    if (element != null) {
                        data.setSourceJsonData(element.getAsJsonObject());
                        if (data.getPartLast() != null) {
                            // The last part instead gets an org.json JSONObject, built from its
                            // own Gson serialization.
                            data.getPartLast().setSourceJsonData(new JSONObject(new Gson().toJson(data.getPartLast())));
                        }
                        String id = conversationResponse.getData().getId();
                        if (id != null) {
                            // The store is updated before the action ids are filled in below;
                            // conversations with no id are still returned but not stored.
                            ConversationStore.Companion.getInstance().replaceConversation(id, data);
                        }
                    }
                    // Each action of the last part is stamped with that part's id, and the actions
                    // are replaced by a new ArrayList; e.g. a last part with id m1 and two actions
                    // ends with two actions whose message id is m1.
                    if (data.getPartLast() != null && data.getPartLast().getActions() != null) {
                        ArrayList<ActionMessage> list = new ArrayList<>();
                        Iterable actions = data.getPartLast().getActions();
                        Intrinsics.checkNotNullExpressionValue(actions, "getActions(...)");
                        for (ActionMessage message : (Iterable<ActionMessage>) actions) {
                            message.setMessageId(data.getPartLast().getId());
                            list.add(message);
                        }
                        data.getPartLast().setActions(list);
                    }
                }
            }
            return data;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static final DataConversation applyConversationMap(Function1 prepareConversation, Object p0) {
        Intrinsics.checkNotNullParameter(prepareConversation, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (DataConversation) prepareConversation.invoke(p0);
    }

    private static final DataConversation nullConversation(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return null;
    }

    private static final DataConversation recoverData(Function1 nullData, Object p0) {
        Intrinsics.checkNotNullParameter(nullData, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (DataConversation) nullData.invoke(p0);
    }

    private static final ObservableSource applyLoadFlatMap(Function1 fetch, Object p0) {
        Intrinsics.checkNotNullParameter(fetch, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ObservableSource) fetch.invoke(p0);
    }

    public static final Observable loadConversations(Observable observable) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Observable defer = Observable.defer(() -> startLoadConversations(observable));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    /**
     * The cursor is captured once, when the operator is applied, so every request made by this
     * chain asks for the page after that same cursor.
     */
    public static final Observable loadConversationsAfter(Observable observable, String after) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(after, "after");
        Observable defer = Observable.defer(() -> startLoadConversationsAfter(observable, after));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource startLoadConversations(Observable $this_loadConversations) {
        Intrinsics.checkNotNullParameter($this_loadConversations, "$this_loadConversations");
        Function1 fetchPageInit = item -> fetchConversations((ConversationsRequest) item);
        return $this_loadConversations.flatMap(item -> applyFetchFlatMap(fetchPageInit, item));
    }

    private static final ObservableSource fetchConversations(ConversationsRequest conversationsRequest) {
        Intrinsics.checkNotNullParameter(conversationsRequest, "it");
        // The request is subscribed on the io scheduler, so the network call leaves the thread
        // that emitted the upstream request.
        Observable response = ApiClient.getInstance().api.getConversations(conversationsRequest.getRequestParams()).subscribeOn(Schedulers.io());
        Function1 logError = item -> logFetchError((Throwable) item);
        // This logs raw API errors at error level; the doOnError at the end of the chain sees them
        // too, so an API failure is logged twice, the second time at info level.
        Observable errored = response.doOnError(item -> applyFetchErrorConsumer(logError, item));
        Function1 collect = item -> collectConversations((UserConversations) item);
        Observable collected = errored.map(item -> applyCollectMap(collect, item));
        Function1 cacheToStore = item -> cacheConversations((ArrayList) item);
        // Caching runs before the list is passed downstream, so subscribers see conversations
        // already merged into the store.
        Observable cached = collected.doOnNext(item -> applyCacheConsumer(cacheToStore, item));
        Function1 logInfo = item -> logFetchFailure((Throwable) item);
        // Errors are not recovered: they end the inner stream and, through flatMap, the outer one.
        return cached.doOnError(item -> applyFailureConsumer(logInfo, item));
    }

    private static final Unit logFetchError(Throwable e2) {
        Logger.error("loadConversations()", e2);
        return Unit.INSTANCE;
    }

    private static final void applyFetchErrorConsumer(Function1 logError, Object p0) {
        Intrinsics.checkNotNullParameter(logError, "$tmp0");
        logError.invoke(p0);
    }

    /**
     * Always returns a list, empty when the response has none; e.g. three conversations and
     * nextAfter "c2" give a list of three and set the store's next cursor to "c2", while a missing
     * nextAfter leaves the cursor unchanged.
     */
    private static final ArrayList collectConversations(UserConversations userConversations) {
        Intrinsics.checkNotNullParameter(userConversations, "userConversations");
        ArrayList list = new ArrayList<>();
        if (userConversations.getConversations() != null) {
            Collection conversations = userConversations.getConversations();
            Intrinsics.checkNotNullExpressionValue(conversations, "getConversations(...)");
            if (!conversations.isEmpty()) {
                list.addAll(userConversations.getConversations());
            }
        }
        if (userConversations.getMeta() != null && userConversations.getMeta().getNextAfter() != null) {
            ConversationStore instance = ConversationStore.Companion.getInstance();
            String nextAfter = userConversations.getMeta().getNextAfter();
            Intrinsics.checkNotNullExpressionValue(nextAfter, "getNextAfter(...)");
            instance.setNextCursor(nextAfter);
        }
        return list;
    }

    private static final ArrayList applyCollectMap(Function1 collectConversations, Object p0) {
        Intrinsics.checkNotNullParameter(collectConversations, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ArrayList) collectConversations.invoke(p0);
    }

    private static final Unit cacheConversations(ArrayList conversations) {
        Iterator it = conversations.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        // A serialization failure of one conversation is logged as a warning and skipped, so the
        // rest still get their source JSON and the whole list is still merged.
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            DataConversation conv = (DataConversation) next;
            try {
                String json = new Gson().toJson(conv);
                if (json != null) {
                    conv.setSourceJsonData(JsonParser.parseString(json).getAsJsonObject());
                }
            } catch (Exception ex) {
                Logger.warning("loadConversations()", ex);
            }
        }
        ConversationStore store = ConversationStore.Companion.getInstance();
        Intrinsics.checkNotNull(conversations);
        // The merge receives the whole list in one call, including an empty list when the page had
        // no conversations.
        store.mergeConversations(conversations);
        return Unit.INSTANCE;
    }

    private static final void applyCacheConsumer(Function1 cacheToStore, Object p0) {
        Intrinsics.checkNotNullParameter(cacheToStore, "$tmp0");
        cacheToStore.invoke(p0);
    }

    private static final Unit logFetchFailure(Throwable e2) {
        // Only the error's toString is logged here, without a stack trace.
        Logger.info("loadConversations()", e2.toString());
        return Unit.INSTANCE;
    }

    private static final void applyFailureConsumer(Function1 logInfo, Object p0) {
        Intrinsics.checkNotNullParameter(logInfo, "$tmp0");
        logInfo.invoke(p0);
    }

    private static final ObservableSource applyFetchFlatMap(Function1 fetchPageInit, Object p0) {
        Intrinsics.checkNotNullParameter(fetchPageInit, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ObservableSource) fetchPageInit.invoke(p0);
    }

    private static final ObservableSource startLoadConversationsAfter(Observable $this_loadConversations, String str) {
        Intrinsics.checkNotNullParameter($this_loadConversations, "$this_loadConversations");
        Intrinsics.checkNotNullParameter(str, "$after");
        Function1 fetchPage = item -> fetchConversationsAfter(str, (ConversationsRequest) item);
        return $this_loadConversations.flatMap(item -> applyFetchAfterFlatMap(fetchPage, item));
    }

    /**
     * Unlike fetchConversations, no subscribeOn is applied, so the request is subscribed on
     * whatever thread delivers the upstream item.
     */
    private static final ObservableSource fetchConversationsAfter(String str, ConversationsRequest conversationsRequest) {
        Intrinsics.checkNotNullParameter(str, "$after");
        Intrinsics.checkNotNullParameter(conversationsRequest, "it");
        Observable response = ApiClient.getInstance().api.getConversationsAfter(conversationsRequest.getRequestParams(), str);
        Function1 logError = item -> logPageError((Throwable) item);
        Observable errored = response.doOnError(item -> applyPageErrorConsumer(logError, item));
        Function1 collect = item -> collectPage((UserConversations) item);
        Observable collected = errored.map(item -> applyPageMap(collect, item));
        Function1 addToStore = item -> addConversations((ArrayList) item);
        Observable added = collected.doOnNext(item -> applyPageConsumer(addToStore, item));
        Function1 logInfo = item -> logPageFailure((Throwable) item);
        return added.doOnError(item -> applyPageFailureConsumer(logInfo, item));
    }

    private static final Unit logPageError(Throwable e2) {
        Logger.error("loadConversations()", e2);
        return Unit.INSTANCE;
    }

    private static final void applyPageErrorConsumer(Function1 logError, Object p0) {
        Intrinsics.checkNotNullParameter(logError, "$tmp0");
        logError.invoke(p0);
    }

    /**
     * Builds the list the same way as collectConversations, but neither meta nor its next cursor
     * is read, so the store's cursor is left as it was.
     */
    private static final ArrayList collectPage(UserConversations userConversations) {
        Intrinsics.checkNotNullParameter(userConversations, "userConversations");
        ArrayList arrayList = new ArrayList();
        if (userConversations.getConversations() != null) {
            Collection conversations = userConversations.getConversations();
            Intrinsics.checkNotNullExpressionValue(conversations, "getConversations(...)");
            if (!conversations.isEmpty()) {
                arrayList.addAll(userConversations.getConversations());
            }
        }
        return arrayList;
    }

    private static final ArrayList applyPageMap(Function1 collectPage, Object p0) {
        Intrinsics.checkNotNullParameter(collectPage, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ArrayList) collectPage.invoke(p0);
    }

    /**
     * Each conversation is passed to addConversation separately, in page order, and no source JSON
     * is set on it first.
     */
    private static final Unit addConversations(ArrayList conversations) {
        Iterator it = conversations.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            DataConversation conversation = (DataConversation) next;
            ConversationStore.Companion.getInstance().addConversation(conversation);
        }
        return Unit.INSTANCE;
    }

    private static final void applyPageConsumer(Function1 addToStore, Object p0) {
        Intrinsics.checkNotNullParameter(addToStore, "$tmp0");
        addToStore.invoke(p0);
    }

    private static final Unit logPageFailure(Throwable e2) {
        Logger.info("loadConversations()", e2.toString());
        return Unit.INSTANCE;
    }

    private static final void applyPageFailureConsumer(Function1 logInfo, Object p0) {
        Intrinsics.checkNotNullParameter(logInfo, "$tmp0");
        logInfo.invoke(p0);
    }

    private static final ObservableSource applyFetchAfterFlatMap(Function1 fetchPage, Object p0) {
        Intrinsics.checkNotNullParameter(fetchPage, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ObservableSource) fetchPage.invoke(p0);
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so this cast never fails and the original Throwable escapes as it is; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
