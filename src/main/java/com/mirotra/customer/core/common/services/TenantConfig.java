/*
 * Declares the tenant configuration used across the app: synchronous getters answered from stored
 * data, plus f_2-returning calls that fetch the tenant or change the chosen brand or main store.
 * The default methods derive brand, region and brand-name state from loadCachedTenant and
 * hasBrands, so implementers get them without extra code.
 */
package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.common.misc.MapProvider;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.CountryCodes;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import zm.f_2;

public interface TenantConfig {
    String getHost();
    boolean isYandexMap();
    MapProvider getMapType();
    boolean isMockMode();

    f_2 getTenantDisplayName();

    f_2 isTenantInactive();
    f_2<TenantFullDto> getTenant2(boolean cached);
    boolean isAuthRequired();
    String getTenantId();
    String getTenantAlias();
    String getLocale();
    String getMainStoreId();
    String getStoreName();
    CountryCodes getCountry();
    AvailableCurrency getCurrency();
    String getAppMetricaApiKey();
    String getSupportPhone();
    String getGoogleMapApiKey();

    f_2 hasStores();
    f_2 selectBrand(String brandId);
    f_2 selectMainStore(String storeId);

    boolean hasBrands();

    boolean isFeatureEnabled();
    boolean isTenantEnabled();
    boolean isCisCountry();
    String getApiKey();

    TenantFullDto loadCachedTenant();

    /** The customer picks a brand when the tenant has several. */
    default boolean isBrandSelectionEnabled() {
        // The rule in hasBrands decides this; TenantConfigImpl counts a single brand as enough.
        return hasBrands();
    }

    default boolean isRegionSelectionEnabled() {
        // Reads the stored tenant on each call; with no stored tenant, region selection is off.
        TenantFullDto tenant = loadCachedTenant();
        return tenant != null && tenant.hasRegions();
    }

    /** The name of the chosen brand, or null before one is chosen. */
    default String getBrandName() {
        TenantFullDto tenant = loadCachedTenant();
        return tenant != null ? tenant.getBrandName() : null;
    }

}
