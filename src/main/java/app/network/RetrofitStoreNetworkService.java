/*
 * Implements the store service on the Retrofit store API from ApiManager and turns each request
 * into a reactive value. Methods that return b_2 pass a lambda to b_2.b, cast the emitter it
 * receives to h_2, and enqueue the Call through ApiCallback. On success they call onNext with the
 * response followed by c(); on failure they call onError. Methods that return f_2 hand a Call
 * supplier to ApiCallback.toObservable. Most requests read PosAccount.getToken() inside that
 * lambda or supplier. getFilteredStores2 also tracks its calls per tab key in pendingCalls, so a
 * newer request for the same tab cancels the previous one.
 */
package app.network;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.order.network.dtos.ReservationRequestDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.ChangeFavoriteRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetReviewsRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetStoresRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;
import com.mirotra.customer.core.store.network.responses.GetRefrigeratorDoorStateDto;

import api.ApiCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

import zm.b_2;
import zm.f_2;
import zm.h_2;

public class RetrofitStoreNetworkService implements StoreNetworkService {
    public static final String TAG = "RetrofitStoreNetworkService";

    // Active (in-flight) Retrofit calls by tab key, for cancellation
    private final Map<String, Call> pendingCalls = new HashMap<>();

    @Override
    public b_2 addToFavorite2(final String storeId) {
        // The request is built and enqueued only inside the lambda that b_2.b receives, using the
        // emitter passed to it cast to h_2.
        return b_2.b((given0) -> addFavorite(storeId, (h_2) given0));
    }

    /**
     * Forwards a successful response with onNext and then calls c(). The other emit helpers and
     * onStoresLoaded share this same body.
     */
    private static void emitStores(h_2 given0, GetFilteredStoresResponse given1) {
        given0.onNext(given1);
        given0.c();
    }

    private static Call tenantCall(String tenantId) {
        return ApiManager.getStoresApi().getTenant(tenantId);
    }

    /**
     * Sends the store id wrapped in ChangeFavoriteRequestDto together with the account token.
     * Failures go straight to the emitter's onError and are not logged, unlike the tab-tracked
     * store request.
     */
    private static void addFavorite(String given0, h_2 given1) {
        ApiManager.getStoresApi().addToFavorite(new ChangeFavoriteRequestDto(given0), PosAccount.getToken())
                .enqueue(new ApiCallback<>(callResponse -> emitStores(given1, callResponse), given1::onError));
    }

    private static void emitRemovedFavorite(h_2 given0, GetFilteredStoresResponse given1) {
        given0.onNext(given1);
        given0.c();
    }

    @Override
    public b_2 removeFromFavorite2(final String storeId) {
        return b_2.b((given0) -> removeFavorite(storeId, (h_2) given0));
    }

    private static void emitFilteredStores(h_2 given0, GetFilteredStoresResponse given1) {
        given0.onNext(given1);
        given0.c();
    }

    /**
     * The last-check date is formatted by DateFormatter before sending. The language comes from
     * getMenu, which captures it earlier.
     */
    private static Call getMenuCall(String storeId, Date lastCheckDate, String lang) {
        return ApiManager.getStoresApi().getMenu2(storeId, DateFormatter.formatDate(lastCheckDate), lang, PosAccount.getToken());
    }

    private static Call getMenuUpdatedCall(String storeId) {
        return ApiManager.getStoresApi().getMenuUpdated(storeId);
    }

    private static Call tenantDeliveryZones(TenantDeliveryZonesRequestDto dto) {
        return ApiManager.getStoresApi().getTenantDeliveryZones(dto);
    }

    private static void removeFavorite(String given0, h_2 given1) {
        ApiManager.getStoresApi().removeFromFavorite(new ChangeFavoriteRequestDto(given0), PosAccount.getToken())
                .enqueue(new ApiCallback<>(callResponse -> emitRemovedFavorite(given1, callResponse), given1::onError));
    }

    private static void emitDoorState(h_2 given0, GetRefrigeratorDoorStateDto given1) {
        given0.onNext(given1);
        given0.c();
    }

    @Override
    public f_2 getReviews2(final String storeId, final int days, final int from) {
        return ApiCallback.toObservable((() -> reviewsCall(storeId, days, from)));
    }

    private static Call reviewsCall(String storeId, int days, int from) {
        return ApiManager.getStoresApi().getReviews(storeId, new GetReviewsRequestDto(days, from));
    }

    @Override
    public f_2 getReservations2(final String tag, final String command, final Date date, final Date subPage) {
        return ApiCallback.toObservable((() -> reservationsCall(tag, command, date, subPage)));
    }

    private static Call reservationsCall(String tag, String command, Date date, Date subPage) {
        return ApiManager.getStoresApi().getReservations(new ReservationRequestDto(tag, command, date, subPage), PosAccount.getToken());
    }

    @Override
    public f_2 getTenant(final String tenantId) {
        return ApiCallback.toObservable((() -> tenantCall(tenantId)));
    }

    @Override
    public f_2 getStore2(final String storeId) {
        return ApiCallback.toObservable((() -> storeCall(storeId)));
    }

    private static Call storeCall(String tenantId) {
        return ApiManager.getStoresApi().getStore(tenantId, PosAccount.getToken());
    }

    @Override
    public b_2 getFilteredStoresStream(final StoreQuery query, final int page, final int subPage) {
        // Sends the same request as getFilteredStores2 but without tracking. Nothing is stored in
        // pendingCalls, so repeated requests for one tab do not cancel each other.
        return b_2.b((given0) -> fetchFilteredStores(query, page, subPage, (h_2) given0));
    }

    private static void fetchFilteredStores(StoreQuery query, int page, int subPage, h_2 given1) {
        ApiManager.getStoresApi().getFilteredStores(new GetStoresRequestDto(query, page, subPage), PosAccount.getToken())
                .enqueue(new ApiCallback<>(callResponse -> emitFilteredStores(given1, callResponse), given1::onError));
    }

    @Override
    public f_2 getTenantDeliveryZones2(final TenantDeliveryZonesRequestDto request) {
        return ApiCallback.toObservable((() -> tenantDeliveryZones(request)));
    }

    @Override
    public b_2 getFilteredStores2(final StoreQuery query, final int page, final int subPage, final String tabKey) {
        // Cancel any in-flight request for same tab
        Call prev = pendingCalls.get(tabKey);
        // Cancellation happens when getFilteredStores2 is called, not when the returned b_2 is
        // used. Retrofit's isExecuted is true once a call has been enqueued, so any call
        // registered by fetchStoresTracked qualifies, and calls already cancelled are skipped. A
        // null tabKey is a valid HashMap key, so all requests with a null key share one slot.
        if (prev != null && !prev.isCanceled() && prev.isExecuted()) {
            prev.cancel();
        }

        // The new Call is created and registered only when this lambda runs. Until then, the map
        // may still hold the previous call for this tab.
        return b_2.b((given0) -> fetchStoresTracked(query, page, subPage, tabKey, (h_2) given0));
    }

    private void fetchStoresTracked(StoreQuery query, int page, int subPage, String tabKey, h_2 emitter) {
        Call<GetFilteredStoresResponse> call = ApiManager.getStoresApi().getFilteredStores(
                new GetStoresRequestDto(query, page, subPage), PosAccount.getToken());

        // The call is registered before it is enqueued so that a later getFilteredStores2 for the
        // same tab can find and cancel it while it is in flight. put replaces any older entry for
        // that tab.
        pendingCalls.put(tabKey, call);
        call.enqueue(new ApiCallback<>(
                response -> {
                    // The entry is released before the emitter is notified. If a downstream
                    // observer starts another request for this tab right away, it will not find
                    // and cancel this finished call.
                    releaseCall(tabKey, call);
                    onStoresLoaded(tabKey, emitter, response);
                },
                error -> {
                    releaseCall(tabKey, call);
                    onStoresFailed(tabKey, emitter, error);
                }));
    }

    private void releaseCall(String tabKey, Call call) {
        // Identity check: the entry is removed only if it is still this call. For example, if call
        // c1 for tab "A" is replaced by c2 and c1's callback arrives later, the map holds c2, so
        // c2 stays tracked and can still be cancelled.
        if (pendingCalls.get(tabKey) == call) {
            pendingCalls.remove(tabKey);
        }
    }

    private void onStoresLoaded(String tabKey, h_2 emitter, GetFilteredStoresResponse response) {
        // Success and failure both drop this call's own entry (before this runs), so completed
        // calls are never cancelled later.
        emitter.onNext(response);
        emitter.c();
    }

    private void onStoresFailed(String tabKey, h_2 emitter, Throwable error) {
        // Failures of tracked requests are logged before they are forwarded; the untracked
        // requests do not log.
        Logger.logException(error);
        emitter.onError(error);
    }

    @Override
    public f_2 getMenu(final String storeId, final Date lastCheckDate) {
        // The language is read once, when getMenu is called, not when the supplier builds the
        // Call. A locale change after this point does not affect the request.
        String lang = Locale.getDefault().getLanguage();
        return ApiCallback.toObservable((() -> getMenuCall(storeId, lastCheckDate, lang)));
    }

    @Override
    public f_2 getMenuUpdated(final String storeId) {
        return ApiCallback.toObservable((() -> getMenuUpdatedCall(storeId)));
    }

    @Override
    public b_2 getRefrigeratorDoorState(final String deviceId) {
        return b_2.b((given0) -> doorState(deviceId, (h_2) given0));
    }

    private static void doorState(String deviceId, h_2 given1) {
        ApiManager.getStoresApi().doorStateRefrigerator(deviceId, PosAccount.getToken())
                .enqueue(new ApiCallback<>(callResponse -> emitDoorState(given1, callResponse), given1::onError));
    }

    @Override
    public f_2 openRefrigerator2(final GetVendingDeviceDto deviceDto) {
        return ApiCallback.toObservable((() -> openRefrigeratorCall(deviceDto)));
    }

    private static Call openRefrigeratorCall(GetVendingDeviceDto deviceDto) {
        return ApiManager.getStoresApi().openRefrigerator(deviceDto, PosAccount.getToken());
    }

}
