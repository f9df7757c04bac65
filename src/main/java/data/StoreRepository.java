package data;

import app.network.StoreNetworkService;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;
import com.mirotra.customer.core.store.network.responses.GetReviewsResponse;

import java.util.ArrayList;
import java.util.List;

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

    private static List<StoreLessDto> storesOf(Object response) {
        GetFilteredStoresResponse r = (GetFilteredStoresResponse) response;
        return r.result != null && r.result.results != null ? r.result.results : new ArrayList<>();
    }

    /**
     * The stores of the query from skip on, at most take of them.
     */
    public zm.b_2<List<StoreLessDto>> findStores(StoreQuery query, int skip, int take, String tag) {
        return ((zm.b_2<?>) service().getFilteredStores2(query, skip, take, tag)).A(StoreRepository::storesOf);
    }

    @SuppressWarnings("unchecked")
    public ApiObservable<List<StoreLessDto>> getStores(StoreQuery query, int skip, int take, String tag) {
        return findStores(query, skip, take, tag);
    }

    public zm.b_2<List<StoreLessDto>> getStores(StoreQuery query, int skip, int take) {
        return ((zm.b_2<?>) service().getFilteredStoresStream(query, skip, take)).A(StoreRepository::storesOf);
    }

    @SuppressWarnings("unchecked")
    public ApiObservable<List<StoreLessDto>> getStoresPage(StoreQuery query, int skip, int take) {
        return getStores(query, skip, take);
    }

    /**
     * The store's details (StoreFullDto).
     */
    public zm.f_2<StoreFullDto> getStore(String storeId) {
        return ((zm.f_2<?>) service().getStore2(storeId)).o(response -> (StoreFullDto) ((PosBaseResponse<?>) response).result);
    }

    public zm.f_2<StoreFullDto> loadStore(String storeId) {
        return getStore(storeId);
    }

    /** The store's promo campaigns, as its details carry them. */
    public zm.f_2<List<PromoLessDto>> getStorePromos(String storeId) {
        return getStore(storeId).o(store -> store.promotionalCampaigns != null ? store.promotionalCampaigns : new ArrayList<PromoLessDto>());
    }

    /**
     * Contacts come with every store, so both ways load the same details.
     */
    public zm.f_2<StoreFullDto> loadStore(String storeId, boolean requireContacts) {
        return getStore(storeId);
    }

    /**
     * One page of the store's reviews (GetReviewsResponse.Inner).
     */
    public zm.f_2<GetReviewsResponse.Inner> getReviews(String storeId, int skip, int take) {
        return ((zm.f_2<?>) service().getReviews2(storeId, skip, take)).o(response -> ((GetReviewsResponse) response).result);
    }

    // The tenant session as the screens read it through this repository (TenantService's).

    private static TenantService tenants() {
        return Application.getComponent().getTenantRepository();
    }

    public zm.f_2<TenantFullDto> getTenant(boolean cached) {
        return tenants().getTenant(cached);
    }

    public zm.f_2<TenantFullDto> loadTenant(boolean cached) {
        return tenants().loadTenant(cached);
    }

    public zm.f_2<TenantFullDto> selectRegion(String regionId) {
        return tenants().selectRegion(regionId);
    }

    public zm.f_2<?> selectBrand(String brandId) {
        return Application.getComponent().getTenantConfig().selectBrand(brandId);
    }

    /** True when the tenant has one main store, which every order goes to. */
    public boolean isSingleStoreMode() {
        return !tenants().hasMultipleStores();
    }

    public boolean isMainStore() {
        return isSingleStoreMode();
    }

    /** The tenant's main store. */
    public String getStoreId() {
        return Application.getComponent().getTenantConfig().getMainStoreId();
    }

    /** The store to open now: the selected store or region's store, else the main store. */
    public String getCurrentMainStoreId() {
        TenantFullDto tenant = Application.getComponent().getTenantConfig().loadCachedTenant();
        String id = tenant != null ? tenant.getDefaultStoreId() : null;
        return id != null ? id : getStoreId();
    }

    /** Pickup is offered while the tenant has stores. */
    @SuppressWarnings("unchecked")
    public zm.f_2<Boolean> isPickupEnabled() {
        return (zm.f_2<Boolean>) Application.getComponent().getTenantConfig().hasStores();
    }

    @SuppressWarnings("unchecked")
    public ApiObservable<PosBaseResponse<?>> addFavorite(String storeId) {
        return service().addToFavorite2(storeId);
    }

    @SuppressWarnings("unchecked")
    public ApiObservable<PosBaseResponse<?>> removeFavorite(String storeId) {
        return service().removeFromFavorite2(storeId);
    }
}
