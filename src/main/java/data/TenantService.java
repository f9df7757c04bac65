package data;

import android.text.TextUtils;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.services.TenantConfig;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import reactive.ApiObservable;

import xh.StoreManager;

/**
 * The tenant (the chain's account on the server) for screens: loading it from the server or from
 * TenantConfig's cache, its region and brand choice, and its main store.
 */
public class TenantService implements StoreManager {
    private static final String KEY_REGION = "selected_region_id";

    private static TenantConfig config() {
        return Application.getComponent().getTenantConfig();
    }

    /**
     * Fetches the tenant of the host from the server.
     */
    public zm.f_2 getTenant(String host) {
        return Application.getComponent().getStoreNetworkService().getTenant(host);
    }

    /**
     * The tenant, from the cache when cached is true and one is stored.
     */
    public zm.f_2<TenantFullDto> getTenant(boolean cached) {
        return config().getTenant2(cached).o(tenant -> applyRegion((TenantFullDto) tenant));
    }

    public zm.f_2<TenantFullDto> loadTenant(boolean cached) {
        return getTenant(cached);
    }

    /** Reloads the tenant and its settings from the server in the background. */
    public void refresh() {
        getTenant(false).subscribe(tenant -> { }, error -> { });
    }

    /**
     * The tenant with its regions.
     */
    public zm.f_2<TenantFullDto> loadTenants(boolean cached) {
        return getTenant(cached);
    }

    /**
     * Remembers the region (null clears it) and gives the tenant with that region selected.
     */
    public zm.f_2<TenantFullDto> selectRegion(String regionId) {
        SharedPrefsHelper.putStringPref(KEY_REGION, regionId);
        return getTenant(true);
    }

    private static TenantFullDto applyRegion(TenantFullDto tenant) {
        String regionId = SharedPrefsHelper.getStringPref(KEY_REGION, null);
        if (tenant != null && regionId != null) {
            tenant.setSelectedRegionId(regionId);
        }
        return tenant;
    }

    public boolean hasTenant() {
        return config().loadCachedTenant() != null;
    }

    public String getTenantId() {
        return config().getTenantId();
    }

    /**
     * Several brands under one tenant.
     */
    public boolean isMultiTenant() {
        return hasBrands();
    }

    /** Lists such as the messages are filtered by tenant when brands share the server. */
    public boolean isTenantFilterEnabled() {
        return isMultiTenant();
    }

    public boolean isMockEnabled() {
        return config().isMockMode();
    }

    public boolean hasBrands() {
        return config().hasBrands();
    }

    public String getBrandId() {
        TenantFullDto tenant = config().loadCachedTenant();
        return tenant != null ? tenant.getBrandId() : null;
    }

    /** The tenant's Google key (maps, places). */
    public String getGoogleApiKey() {
        return config().getGoogleMapApiKey();
    }

    public boolean isSingleBrandMode() {
        return !hasBrands();
    }

    /** The customer picks one of the tenant's brands. */
    public boolean isBrandModeEnabled() {
        return hasBrands();
    }

    public String getBrandName() {
        TenantFullDto tenant = config().loadCachedTenant();
        return tenant != null ? tenant.getBrandName() : null;
    }

    /** The chosen region is shown next to the brand. */
    public boolean isRegionShownWithBrand() {
        return hasRegion();
    }

    public boolean hasBrand() {
        return !TextUtils.isEmpty(getBrandId());
    }

    /**
     * The main store id (the chosen region's, else the tenant's), once the tenant is known; empty when
     * the tenant has none.
     */
    public zm.f_2<String> getMainStoreId() {
        return config().getTenant2(true).o(tenant -> getCurrentMainStoreId());
    }

    /**
     * Without a main store the customer picks one of several stores.
     */
    public boolean hasMultipleStores() {
        return TextUtils.isEmpty(config().getMainStoreId());
    }

    public String getRegionId() {
        return SharedPrefsHelper.getStringPref(KEY_REGION, null);
    }

    /** The scope of store lists: the chosen region, or null for all the tenant's stores. */
    public String getStoreScope() {
        return getRegionId();
    }

    public boolean hasRegion() {
        return !TextUtils.isEmpty(getRegionId());
    }

    public boolean isLoyaltyDisabled() {
        TenantFullDto tenant = config().loadCachedTenant();
        return tenant == null || !tenant.hasLoyaltyCard();
    }

    /** The tenant shows maps (Google or Yandex). */
    public boolean isMapEnabled() {
        return config().getMapType() != null;
    }

    public boolean isYandexMapEnabled() {
        return config().isYandexMap();
    }

    public boolean isYandexMapsEnabled() {
        return isYandexMapEnabled();
    }

    // The customer's session with this tenant.

    public boolean isLoggedIn() {
        return PosAccount.isLoggedIn();
    }

    public boolean isGuest() {
        return !isLoggedIn();
    }

    /** Store rows show service icons and the favourite button to a signed-in customer. */
    public boolean isServiceInfoVisible() {
        return isLoggedIn();
    }

    public String getCoreToken() {
        return PosAccount.getToken();
    }

    public boolean isAuthorized() {
        return isLoggedIn();
    }

    public String getCurrentRegionId() {
        return getRegionId();
    }

    public boolean isSingleStore() {
        return !hasMultipleStores();
    }

    public String getSingleStoreId() {
        return config().getMainStoreId();
    }

    /** The store to open now: the selected store or region's store, else the main store. */
    public String getCurrentMainStoreId() {
        TenantFullDto tenant = config().loadCachedTenant();
        String id = tenant != null ? applyRegion(tenant).getDefaultStoreId() : null;
        return id != null ? id : config().getMainStoreId();
    }

    public String getStoreId() {
        return getCurrentMainStoreId();
    }

    /** The store the app opens with (its id also serves as its alias). */
    public zm.f_2<String> getStoreRepository() {
        return zm.f_2.fromCallable(this::getCurrentMainStoreId);
    }

    /** The tenant's stores are grouped by region, and one region is chosen at a time. */
    public boolean isRegionMode() {
        TenantFullDto tenant = config().loadCachedTenant();
        return tenant != null && tenant.hasRegions();
    }

    /** A single region cannot be changed. */
    public boolean isRegionLocked() {
        TenantFullDto tenant = config().loadCachedTenant();
        return tenant == null || tenant.regions == null || tenant.regions.size() < 2;
    }

    public String getRegionName() {
        TenantFullDto tenant = config().loadCachedTenant();
        RegionDto region = tenant != null ? applyRegion(tenant).getSelectedRegion() : null;
        return region != null ? region.name : null;
    }

    public AvailableCurrency getCurrency() {
        return config().getCurrency();
    }

    /** The tenant's country (cca2), which limits place search. */
    public String getCountry() {
        return Application.getComponent().getCountryProvider().getCountry();
    }

    /** Scanning QR codes is offered when the main store takes QR menus or QR orders. */
    public zm.f_2<Boolean> isQrCodeEnabled(String tenantId) {
        String storeId = getCurrentMainStoreId();
        if (TextUtils.isEmpty(storeId)) {
            return zm.f_2.just(false);
        }
        return Application.getComponent().getStoreRepository().getStore(storeId)
                .o(store -> store != null && (store.isQrMenuEnabled() || store.isQrOrderingEnabled()))
                .s(error -> false);
    }

    /** Sends the device's push token to the server for the signed-in customer. */
    public ApiObservable registerPushToken(String token) {
        return Application.getComponent().getProfileService().setPushToken2(token);
    }

    public boolean isPromosDisabled() {
        TenantFullDto tenant = config().loadCachedTenant();
        return tenant != null && tenant.isPromosDisabled();
    }

    public zm.f_2<Boolean> hasLoyaltyCard() {
        return getTenant(true).o(TenantFullDto::hasLoyaltyCard);
    }

    public zm.f_2 getStoreByAlias(String alias) {
        return Application.getComponent().getStoreNetworkService().getStore2(alias);
    }

    /** The stores of the query from skip on, at most take of them. */
    public zm.b_2<java.util.List<com.mirotra.customer.core.store.network.dtos.StoreLessDto>> loadStores(
            com.mirotra.customer.core.store.entity.StoreQuery query, int skip, int take, String tag) {
        return Application.getComponent().getStoreRepository().findStores(query, skip, take, tag);
    }

    /** The customer gives an address to pick one of the tenant's stores. */
    public boolean isAddressRequired() {
        TenantFullDto tenant = config().loadCachedTenant();
        return tenant != null && tenant.isMultiStore();
    }

    /** Favourite stores are kept for a signed-in customer. */
    public boolean isFavoritesEnabled() {
        return isLoggedIn();
    }
}
