/*
 * Turns each item of an upstream observable into a request for a conversation's routing bot and
 * emits that response's data. chooseRoutingBot defers building the chain until subscription.
 * createRoutingSource then flat-maps every upstream item to one API call, cut to its first result.
 * Any error, upstream or from a call, is replaced by an empty ChooseRoutingBotData, after which
 * the stream completes.
 */
package app.bot;

import io.carrotquest_sdk.android.lib.network.responses.bot.ChooseRoutingBotData;
import io.carrotquest_sdk.android.lib.network.responses.bot.ChooseRoutingBotResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.carrotquest_sdk.android.core.ApiClient;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class BotRoutingKt {

    /**
     * The upstream item values are ignored; each one only triggers a request. Because of defer,
     * the id mapping and operators are rebuilt for every subscriber.
     */
    public static final Observable chooseRoutingBot(Observable observable, String conversationId) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Observable defer = Observable.defer(() -> createRoutingSource(conversationId, observable));
        Intrinsics.checkNotNullExpressionValue(defer, "defer(...)");
        return defer;
    }

    private static final ObservableSource createRoutingSource(String conversationId, Observable this_chooseRoutingBot) {
        Intrinsics.checkNotNullParameter(conversationId, "$conversationId");
        Intrinsics.checkNotNullParameter(this_chooseRoutingBot, "$this_chooseRoutingBot");
        // The "last_conversation" marker is sent as an empty id
        String cId = Intrinsics.areEqual(conversationId, "last_conversation") ? "" : conversationId;
        // For example, "last_conversation" is requested as "", while "42" is sent unchanged.
        Function1 fetch = item -> fetchRoutingBot(cId, item);
        // flatMap subscribes to each inner request without waiting for earlier ones, so results
        // arrive in completion order.
        Observable flatMap = this_chooseRoutingBot.flatMap(item -> applyRoutingFlatMap(fetch, item));
        Function1 errorFallback = item -> emptyRoutingData((Throwable) item);
        // onErrorReturn sits outside flatMap, so it also catches errors of the upstream source;
        // after the empty data is emitted, the stream ends and later upstream items are not
        // processed.
        return flatMap.onErrorReturn(item -> fallbackRoutingData(errorFallback, item));
    }

    private static final ObservableSource fetchRoutingBot(String cId, Object it) {
        Intrinsics.checkNotNullParameter(cId, "$cId");
        Intrinsics.checkNotNullParameter(it, "it");
        Observable apiData = ApiClient.getInstance().api.chooseRoutingBot(cId);
        Function1 unwrap = item -> extractRoutingData((ChooseRoutingBotResponse) item);
        Observable mapped = apiData.map(item -> mapToRoutingData(unwrap, item));
        // take(1) keeps only the first data item per request and disposes the API observable after
        // it.
        return mapped.take(1L);
    }

    /**
     * RxJava's map rejects a null result, so a response without data surfaces as an error, which
     * the outer onErrorReturn turns into empty data.
     */
    private static final ChooseRoutingBotData extractRoutingData(ChooseRoutingBotResponse it) {
        Intrinsics.checkNotNullParameter(it, "x");
        return it.getData();
    }

    private static final ChooseRoutingBotData mapToRoutingData(Function1 unwrap, Object p0) {
        Intrinsics.checkNotNullParameter(unwrap, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ChooseRoutingBotData) unwrap.invoke(p0);
    }

    private static final ObservableSource applyRoutingFlatMap(Function1 fetch, Object p0) {
        Intrinsics.checkNotNullParameter(fetch, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ObservableSource) fetch.invoke(p0);
    }

    private static final ChooseRoutingBotData emptyRoutingData(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new ChooseRoutingBotData();
    }

    private static final ChooseRoutingBotData fallbackRoutingData(Function1 errorFallback, Object p0) {
        Intrinsics.checkNotNullParameter(errorFallback, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (ChooseRoutingBotData) errorFallback.invoke(p0);
    }
}
