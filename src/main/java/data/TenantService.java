package data;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.services.TenantConfig;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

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

    public boolean isMockEnabled() {
        return config().isMockMode();
    }

    public String getCurrentRegionId() {
        return SharedPrefsHelper.getStringPref(KEY_REGION, null);
    }

    public String getCurrentMainStoreId() {
        return config().getMainStoreId();
    }

    public boolean hasBrands() {
        return config().hasBrands();
    }

    public String getBrandId() {
        TenantFullDto tenant = config().loadCachedTenant();
        return tenant != null ? tenant.getBrandId() : null;
    }

    public boolean hasBrand() {
        return !TextUtils.isEmpty(getBrandId());
    }

    /**
     * The main store id; empty when the tenant has none.
     */
    public zm.f_2<String> getMainStoreId() {
        return zm.f_2.l(() -> config().getMainStoreId());
    }

    /**
     * Without a main store the customer picks one of several stores.
     */
    public boolean hasMultipleStores() {
        return TextUtils.isEmpty(config().getMainStoreId());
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
}
