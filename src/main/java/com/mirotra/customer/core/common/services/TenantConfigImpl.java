/*
 * Keeps the tenant configuration in two places: a tenant DTO stored as JSON in the "tenant_dtos"
 * SharedPreferences file, and an in-memory copy in cachedTenant. Synchronous getters go through
 * loadCachedTenant, which rereads and parses the stored JSON under getHost() on every call.
 * Asynchronous callers use getTenant2, which either hands back the in-memory copy or calls
 * observeTenant. observeTenant runs at most one repository request at a time. It merges the
 * locally chosen store and brand into the result, retries, stores it and emits it through
 * tenantSubject, and falls back to the stored copy on failure. selectBrand and selectMainStore
 * change the tenant they obtain and write it back.
 */
package com.mirotra.customer.core.common.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.MapProvider;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.CountryCodes;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.BrandDto;
import com.mirotra.customer.core.store.network.dtos.ExternalMap;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import mn.b_2;

import zm.f_2;
import zm.i_2;

import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;

public class TenantConfigImpl implements TenantConfig {

    /**
     * In-memory tenant, set by cacheTenant after a fetch or by fallbackToCachedTenant; once it is
     * set, getTenant2(true) returns it without a request.
     */
    private TenantFullDto cachedTenant;


    /**
     * Subject through which observeTenant hands results to callers; emitError replaces it after an
     * error.
     */
    private b_2 tenantSubject = b_2.a0();
    /**
     * Non-null while a fetch is running; observeTenant starts a new fetch only when this is null.
     * It is read and written only under this object's lock.
     */
    private i_2 tenantRequest;
    /**
     * Grows by one for each started request, so a late finish of an older request cannot clear a
     * newer tenantRequest.
     */
    private int requestCounter;

    private TenantFullDto readTenantFromPrefs(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("tenant_dtos", Context.MODE_PRIVATE);
        String json = prefs.getString(host, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed stored JSON is logged and treated as if nothing were stored.
        try {
            return JsonUtils.getGson().fromJson(json, TenantFullDto.class);
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Same lookup as readTenantFromPrefs, with the key fixed to getHost(); every synchronous
     * getter below parses the stored JSON afresh through here.
     */
    public TenantFullDto loadCachedTenant() {
        String host = getHost();
        if (!TextUtils.isEmpty(host)) {
            SharedPreferences prefs = Application.getInstance().getSharedPreferences("tenant_dtos", Context.MODE_PRIVATE);
            String json = prefs.getString(host, null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return JsonUtils.getGson().fromJson(json, TenantFullDto.class);
            } catch (JsonSyntaxException e) {
                Logger.logException(e);
                return null;
            }
        }
        return null;
    }

    private zm.b_2 retryWithDelay(zm.b_2 observable, final int maxRetries, final long delayMillis) {
        // One counter per call, shared by every retry of that chain, so the limit covers the chain
        // as a whole.
        AtomicInteger counter = new AtomicInteger(0);
        return observable.r(error -> retryAfterDelay(counter, maxRetries, delayMillis, (Throwable) error));
    }

    // Gives up after maxRetries attempts, otherwise waits delayMillis before the next attempt
    private static zm.b_2 retryAfterDelay(AtomicInteger counter, int maxRetries, long delayMillis, Throwable error) {
        // With maxRetries 2, the first two failures (counter 1 and 2) take the delay branch, and
        // the third, at counter 3, passes the error on.
        if (counter.incrementAndGet() > maxRetries) {
            return zm.b_2.o(error);
        }
        return zm.b_2.V(delayMillis, TimeUnit.MILLISECONDS)
                .A(tick -> passThroughError(error, (Long) tick));
    }

    private static Throwable passThroughError(Throwable error, Long ignored) {
        return error;
    }

    /**
     * A null or empty id skips the store repository.
     */
    private static f_2 fetchStoreById(String storeId) {
        return TextUtils.isEmpty(storeId) ? f_2.m(null) : Application.getComponent().getStoreRepository().getStore(storeId);
    }

    private static Boolean isTenantMissing(TenantFullDto tenant) {
        return tenant == null || !tenant.isActive();
    }

    private static boolean brandMatches(String brandId, BrandDto brand) {
        return brand != null && brand.getId() != null && brand.getId().equals(brandId);
    }

    /**
     * Picks the first brand whose id equals brandId. An unknown id still sets the id but clears
     * the brand name, and the change is then persisted.
     */
    private void applyBrand(String brandId, TenantFullDto tenant) {
        isTenantEnabled();
        BrandDto selected = tenant.brands.stream()
                .filter(b -> brandMatches(brandId, b))
                .findFirst()
                .orElse(null);
        tenant.setBrandId(brandId);
        if (selected != null) {
            tenant.setBrandName(selected.getName());
        } else {
            tenant.setBrandName(null);
        }
        persistTenant(tenant);
    }
    private void applyMainStore(String storeId, TenantFullDto tenant) {
        tenant.setSelectedStoreId(storeId);
        persistTenant(tenant);
    }

    private void persistTenant(TenantFullDto tenant) {
        if (tenant == null) {
            return;
        }
        String json = JsonUtils.getGson().toJson(tenant);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("tenant_dtos", Context.MODE_PRIVATE);
        // The entry is keyed by tenant.alias, while loadCachedTenant and readTenantFromPrefs look
        // up getHost(), so they see what is written here only when the two strings are equal.
        prefs.edit().putString(tenant.alias, json).apply();
    }

    /**
     * Returns the tenant's default store id; getTenantDisplayName passes it on, and hasStores uses
     * it as the store id to fetch.
     */
    private static String extractTenantName(TenantFullDto tenant) {
        return tenant != null? tenant.getDefaultStoreId() : null;
    }

    private static f_2 emptyTenantOnError(Throwable error) {
        return f_2.m(null);
    }

    /**
     * Turns a store into its availability flag. With no store, the answer is true when
     * AppConfig.DEBUG is false and false when it is true.
     */
    private static f_2 toStoreId(StoreFullDto store) {
        if (store == null) {
            return f_2.m(!app.config.AppConfig.DEBUG);
        }
        return f_2.m(store.isAvailable());
    }

    /**
     * Prefers the stored copy and refreshes cachedTenant from it. If prefs hold nothing, the
     * earlier in-memory tenant is used; only when both are missing is the error itself passed on.
     */
    private f_2 fallbackToCachedTenant(Throwable error) {
        String tenantAlias = getHost();
        TenantFullDto cached = readTenantFromPrefs(tenantAlias);
        if (cached != null) {
            cachedTenant = cached;
        }
        return cachedTenant == null ? f_2.j(error) : f_2.m(cachedTenant);
    }

    /**
     * Runs on each successful fetch: updates memory, persists the tenant and sets up the analytics
     * tracker with it.
     */
    private void cacheTenant(TenantFullDto dto) {
        cachedTenant = dto;
        persistTenant(dto);
        com.mirotra.customer.core.common.analytics.carrot.CarrotAnalytics.TRACKER.setup(Application.getInstance(), dto);
    }

    private zm.b_2 retryOnError(zm.b_2 dto) {
        return retryWithDelay(dto, 2, 2000L);
    }

    // Carries the locally selected store and brand over to the freshly loaded tenant
    private TenantFullDto fillTenantResult(PosBaseResponse<TenantFullDto> dto) {
        // The server's selection fields are overwritten either way: with the stored selection when
        // a stored tenant exists, and with null otherwise. For example, a stored brand "b1"
        // survives a refresh, while a first start has no brand.
        String alias = getHost();
        TenantFullDto cached = readTenantFromPrefs(alias);
        if (cached != null) {
            dto.result.setSelectedStoreId(cached.getSelectedStoreId());
            dto.result.setBrandId(cached.getBrandId());
            dto.result.setBrandName(cached.getBrandName());
        } else {
            dto.result.setSelectedStoreId(null);
            dto.result.setBrandId(null);
            dto.result.setBrandName(null);
        }
        return dto.result;
    }

    /**
     * A subject that has errored cannot emit again, so a new one is created for later subscribers
     * under the same lock used when subscribing; the request is cleared with it, so they start a
     * new one rather than wait on a subject that nothing answers.
     */
    private void emitError(Throwable error) {
        synchronized (this) {
            tenantSubject.onError(error);
            tenantSubject = b_2.a0();
            tenantRequest = null;
        }
    }

    /**
     * Not under the lock, so it uses whichever subject is current when the result arrives.
     */
    private void emitTenant(TenantFullDto next) {
        tenantSubject.onNext(next);
    }

    private void clearRequestIfCurrent(int id) {
        synchronized (this) {
            // Example: request 3 fails, emitError clears tenantRequest, and request 4 starts. If
            // request 3's finally step runs after that, 3 differs from 4, so request 4 stays
            // recorded.
            if (id == requestCounter) {
                tenantRequest = null;
            }
        }
    }

    /**
     * Callers that arrive while a request is running share it and only subscribe to tenantSubject.
     * The lock keeps the check-and-start and the subject read consistent with emitError.
     */
    public f_2 observeTenant() {
        synchronized (this) {
            if (tenantRequest == null) {
                final int requestId = ++requestCounter;
                // Captures this request's id. onFinally is attached twice, which is harmless
                // because clearing for the same id can repeat without effect.
                dn.a_2 onFinally = () -> clearRequestIfCurrent(requestId);
                tenantRequest = Application.getComponent().getTenantRepository()
                        .getTenant(getHost())
                        .z(30L, TimeUnit.SECONDS, bn.a_2.c())
                        .o(dto -> fillTenantResult((PosBaseResponse<TenantFullDto>) dto))
                        .t(dto -> retryOnError((zm.b_2) dto))
                        .h(dto -> cacheTenant((TenantFullDto) dto))
                        .r(error -> fallbackToCachedTenant((Throwable) error))
                        .i(onFinally)
                        .e(onFinally)
                        .v(dto -> emitTenant((TenantFullDto) dto),
                                error -> emitError((Throwable) error));
            }
            // Read inside the lock, so a caller after emitError gets the fresh subject rather than
            // the errored one.
            return tenantSubject.Q(1).Y();
        }
    }

    /**
     * Fixed host, used both as the SharedPreferences key for reads and as the argument to the
     * tenant repository.
     */
    @Override
    public String getHost() {
        return "tenant.example";
    }

    @Override
    public boolean isTenantEnabled() {
        TenantFullDto tenant = loadCachedTenant();
        return tenant != null && tenant.isEnabled();
    }

    @Override
    public boolean isCisCountry() {
        // Each getCountry call rereads and parses the stored tenant, so one check may parse it up
        // to six times.
        return getCountry() != null &&
                (
                getCountry().equals(CountryCodes.RUS) ||
                getCountry().equals(CountryCodes.BLR) ||
                getCountry().equals(CountryCodes.KAZ) ||
                getCountry().equals(CountryCodes.ARM) ||
                getCountry().equals(CountryCodes.AZE)
                );
    }

    @Override
    public boolean isMockMode() {
        return false;
    }

    /**
     * Cases in order: a CIS country with no tenant, or with a tenant lacking externalMaps, gets
     * the literal Yandex key; no tenant gets the app's Google key; otherwise the tenant's external
     * map key is used. With nothing stored, getCountry is null, so isCisCountry is false and the
     * app's Google key is returned.
     */
    @Override
    public String getApiKey() {
        TenantFullDto tenant = loadCachedTenant();
        if ((tenant == null && isCisCountry()) || (tenant != null && tenant.externalMaps == null && isCisCountry())) {
            return "YANDEX_MAPS_API_KEY";
        } else if (tenant == null) {
            return Application.getInstance().getGoogleMapsApiKey();
        } else {
            return tenant.getExternalMap().apiKey;
        }
    }

    @Override
    public String getTenantId() {
        // Returns the stored brand id, or null when nothing is stored.
        TenantLessDto tenant = loadCachedTenant();
        return tenant != null ? tenant.getBrandId() : null;
    }

    @Override
    public f_2 selectBrand(String brandingId) {
        return getTenant2(true)
                .h(tenant -> applyBrand(brandingId, (TenantFullDto) tenant));
    }

    @Override
    public String getTenantAlias() {
        // Returns the stored brand name, or null when nothing is stored.
        TenantLessDto tenant = loadCachedTenant();
        return tenant != null ? tenant.getBrandName() : null;
    }

    /**
     * Without a stored tenant, CIS countries get YANDEX_FREE and others get GOOGLE; otherwise the
     * provider is looked up by the tenant's external map type.
     */
    @Override
    public MapProvider getMapType() {
        TenantFullDto tenant = loadCachedTenant();
        if (tenant == null && isCisCountry()) {
            return MapProvider.YANDEX_FREE;
        } else if (tenant == null && !isCisCountry()) {
            return MapProvider.GOOGLE;
        } else {
            return MapProvider.Companion.fromName(tenant.getExternalMap().externalMapType);
        }
    }

    @Override
    public f_2 getTenantDisplayName() {
        return getTenant2(true)
                .o(tenant -> extractTenantName((TenantFullDto) tenant));
    }

    @Override
    public boolean isFeatureEnabled() {
        TenantFullDto tenant = loadCachedTenant();
        return tenant != null && tenant.isFeatureEnabled();
    }

    @Override
    public String getMainStoreId() {
        TenantFullDto tenant = loadCachedTenant();
        // Returns an empty string, not null, when the tenant, its store settings or the main store
        // id is missing.
        return tenant != null && tenant.getStoreSettings() != null && tenant.getStoreSettings().mainStoreId != null ? tenant.getStoreSettings().mainStoreId : "";
    }

    @Override
    public f_2 isTenantInactive() {
        return getTenant2(true)
                .o(tenant -> isTenantMissing((TenantFullDto) tenant));
    }

    /**
     * Mock mode short-circuits every caller. With useCache true, only the in-memory copy counts,
     * not the stored JSON, so the first call after start still goes through observeTenant.
     */
    @Override
    public f_2<TenantFullDto> getTenant2(boolean useCache) {
        if (isMockMode()) {
            return f_2.m(null);
        }
        if (!useCache || cachedTenant == null) {
            return observeTenant();
        }
        return f_2.m(cachedTenant);
    }

    @Override
    public boolean isYandexMap() {
        // Goes through the application's TenantConfig instance rather than this object, and
        // rereads the tenant for each of the two comparisons.
        return Application.getComponent().getTenantConfig().getMapType() == MapProvider.YANDEX_FREE ||
                Application.getComponent().getTenantConfig().getMapType() == MapProvider.YANDEX_ENTERPRISE;
    }

    @Override
    public boolean isAuthRequired() {
        TenantLessDto tenant = loadCachedTenant();
        return tenant != null && tenant.isAuthRequired();
    }

    @Override
    public String getLocale() {
        TenantFullDto tenant = loadCachedTenant();
        // Yields the selected store id only when a default store id is also set, and an empty
        // string otherwise.
        return tenant != null && tenant.getDefaultStoreId() != null && tenant.getSelectedStoreId() != null ? tenant.getSelectedStoreId() : "";
    }

    @Override
    public CountryCodes getCountry() {
        TenantLessDto tenant = loadCachedTenant();
        if (tenant != null && tenant.country != null) {
            return tenant.country;
        }
        return null;
    }

    @Override
    public AvailableCurrency getCurrency() {
        TenantLessDto tenant = loadCachedTenant();
        if (tenant != null && tenant.currency != null) {
            return tenant.currency;
        }
        return null;
    }

    @Override
    public String getStoreName() {
        TenantFullDto tenant = loadCachedTenant();
        return tenant != null && tenant.getStoreSettings() != null ? tenant.getStoreSettings().name : "";
    }

    @Override
    public String getAppMetricaApiKey() {
        TenantFullDto tenant = loadCachedTenant();
        // The key is handed out only while YandexAnalytics is not yet initialized; after that,
        // this returns an empty string.
        if (tenant != null && !YandexAnalytics.INSTANCE.isInitialized() && tenant.appMetricaApiKey != null) {
            return tenant.getAppMetricaApiKey();
        }
        return "";
    }

    @Override
    public String getSupportPhone() {
        TenantFullDto tenant = loadCachedTenant();
        if (tenant != null) {
            return tenant.getSupportPhone();
        }
        return "";
    }

    @Override
    public String getGoogleMapApiKey() {
        TenantFullDto tenant = loadCachedTenant();
        // The first external map of Google type wins; with no maps, or no Google entry, it falls
        // back to the app's own Google key.
        if (tenant != null && tenant.externalMaps != null && tenant.externalMaps.size() != 0) {
            for (ExternalMap map : tenant.externalMaps) {
                if (map.externalMapType == MapProvider.GOOGLE.getType()) {
                    return map.apiKey;
                }
            }
        }
        return Application.getInstance().getGoogleMapsApiKey();
    }

    /**
     * Returns true if there are any brands available
     */
    @Override
    public boolean hasBrands() {
        TenantFullDto tenant = loadCachedTenant();
        // A single brand already counts.
        if (tenant != null && tenant.brands != null && !tenant.brands.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Loads the tenant's default store and reports whether it is available.
     */
    @Override
    public f_2 hasStores() {
        // The chain runs in this order: the default store id from getTenantDisplayName, the store
        // from fetchStoreById with emptyTenantOnError as the error handler, then its availability
        // from toStoreId. Mock mode answers false without any request.
        return isMockMode() ? f_2.m(Boolean.FALSE) : getTenantDisplayName()
                .k(tenantName -> fetchStoreById((String) tenantName))
                .r(error -> emptyTenantOnError((Throwable) error))
                .k(store -> toStoreId((StoreFullDto) store));
    }

    @Override
    public f_2 selectMainStore(String storeId) {
        // Changes and persists the tenant returned by getTenant2(true), so without an in-memory
        // tenant this goes through observeTenant first.
        return getTenant2(true)
                .h(tenant -> applyMainStore(storeId, (TenantFullDto) tenant));
    }
}
