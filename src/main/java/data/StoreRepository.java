package data;

import app.network.StoreNetworkService;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;
import com.mirotra.customer.core.store.network.responses.GetReviewsResponse;

import java.util.ArrayList;

import reactive.ApiObservable;

/**
 * Stores for the screens: searches, single stores, reviews and favorites, over the store network
 * service. Searches emit a List of StoreLessDto; a search tagged by a screen cancels that screen's
 * previous search still running. The ApiObservable methods serve callers that use that name of
 * rx.Observable.
 */
public class StoreRepository {
    private static final String UNTAGGED = "StoreRepository";

    private static StoreNetworkService service() {
        return Application.getComponent().getStoreNetworkService();
    }

    private static Object storesOf(Object response) {
        GetFilteredStoresResponse r = (GetFilteredStoresResponse) response;
        return r.result != null && r.result.results != null ? r.result.results : new ArrayList<>();
    }

    /**
     * The stores of the query from skip on, at most take of them.
     */
    public zm.b_2 findStores(StoreQuery query, int skip, int take, String tag) {
        return service().getFilteredStores2(query, skip, take, tag).A(StoreRepository::storesOf);
    }

    public ApiObservable getStores(StoreQuery query, int skip, int take, String tag) {
        return (ApiObservable) (Object) findStores(query, skip, take, tag);
    }

    public zm.b_2 getStores(StoreQuery query, int skip, int take) {
        return service().getFilteredStoresStream(query, skip, take).A(StoreRepository::storesOf);
    }

    public ApiObservable getStoresPage(StoreQuery query, int skip, int take) {
        return (ApiObservable) (Object) getStores(query, skip, take);
    }

    /**
     * The store's details (StoreFullDto).
     */
    public zm.f_2 getStore(String storeId) {
        return service().getStore2(storeId).o(response -> ((PosBaseResponse) response).result);
    }

    public zm.f_2 loadStore(String storeId) {
        return getStore(storeId);
    }

    /**
     * Contacts come with every store, so both ways load the same details.
     */
    public zm.f_2 loadStore(String storeId, boolean requireContacts) {
        return getStore(storeId);
    }

    /**
     * One page of the store's reviews (GetReviewsResponse.Inner).
     */
    public zm.f_2 getReviews(String storeId, int skip, int take) {
        return service().getReviews2(storeId, skip, take).o(response -> ((GetReviewsResponse) response).result);
    }

    public ApiObservable addFavorite(String storeId) {
        return (ApiObservable) (Object) service().addToFavorite2(storeId);
    }

    public ApiObservable removeFavorite(String storeId) {
        return (ApiObservable) (Object) service().removeFromFavorite2(storeId);
    }
}
