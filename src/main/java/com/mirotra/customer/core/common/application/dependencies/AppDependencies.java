package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.auth.network.AuthService;
import com.mirotra.customer.core.common.services.TimeProvider;
import com.mirotra.customer.core.store.adapters.OrderItemsAdapter;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;
import com.mirotra.customer.core.store.misc.MenuLayouts;

import app.config.ServerConfig;
import app.location.GeocoderApi;
import app.network.StoreNetworkService;
import app.order.OrderApi2;
import app.profile.api.ProfileService;
import data.StoreDetailsRepository;
import data.StoreQueryRepository;
import data.StoreRepository;
import data.TenantService;
import data.VendingRepository;

/**
 * What feature components take from the app graph; AppComponent is one. The getters here are the
 * names the screens call: each returns the component's shared object of that kind.
 */
public interface AppDependencies {
    TenantService getTenantRepository();

    OrderApi2 getOrderApi();

    void injectOrderItemsAdapter(OrderItemsAdapter orderItemsAdapter);

    void injectShoppingCartFragment(ShoppingCartFragment shoppingCartFragment);

    default void inject(OrderItemsAdapter orderItemsAdapter) {
        injectOrderItemsAdapter(orderItemsAdapter);
    }

    default void inject(ShoppingCartFragment shoppingCartFragment) {
        injectShoppingCartFragment(shoppingCartFragment);
    }

    default StoreRepository getStoreRepository() {
        return ComponentScope.get(this, StoreRepository.class, StoreRepository::new);
    }

    /** Store details in the API's answer envelope (the QR scanner). */
    default StoreDetailsRepository storeDetailsRepository() {
        return ComponentScope.get(this, StoreDetailsRepository.class, StoreDetailsRepository::new);
    }

    /** Stores marked favourite are added and removed through the store repository. */
    default StoreRepository getFavoritesRepository() {
        return getStoreRepository();
    }

    /** A store's promo campaigns (the menu's featured promos). */
    default StoreRepository getPromoManager() {
        return getStoreRepository();
    }

    /** The store search query that the store list, the maps and the scanner share. */
    default StoreQueryRepository getStoreQueryRepository() {
        return ComponentScope.get(this, StoreQueryRepository.class, StoreQueryRepository::new);
    }

    /** The location picked for the store search. */
    default StoreQueryRepository getLocationRepository() {
        return getStoreQueryRepository();
    }

    default StoreQueryRepository storeQueryManager() {
        return getStoreQueryRepository();
    }

    /** The row layouts of the menu screens. */
    default MenuLayouts getLayoutProvider() {
        return new MenuLayouts();
    }

    default MenuLayouts getLayoutConfig() {
        return getLayoutProvider();
    }

    /** Vending fridges (the fridge's store). */
    default VendingRepository getAppComponent() {
        return ComponentScope.get(this, VendingRepository.class, VendingRepository::new);
    }

    default GeocoderApi getGeocoderApi() {
        return new GeocoderApi();
    }

    ProfileService getProfileService();

    /** The customer's order history (through the profile service). */
    default ProfileService getHistoryModel() {
        return getProfileService();
    }

    StoreNetworkService getStoreNetworkService();

    /** Table reservations (through the store network service). */
    default StoreNetworkService getReservationModel() {
        return getStoreNetworkService();
    }

    /** The order calls to the server (sync, checkout, points, free items, cancel). */
    default OrderApi2 getOrderNetworkModel() {
        return getOrderApi();
    }

    /** The tenant session: its region and store, its currency, and the device's push token. */
    default TenantService getNotificationService() {
        return getTenantRepository();
    }

    /** The tenant's store settings (single store mode, the main store). */
    default TenantService getStoreSettings() {
        return getTenantRepository();
    }

    /** What the store list rows show (service icons, favourites). */
    default TenantService getStoreListSettings() {
        return getTenantRepository();
    }

    /** The signed-in customer (or a guest). */
    default TenantService getUser() {
        return getTenantRepository();
    }

    ServerConfig getServerConfig();

    default TimeProvider getTimeProvider() {
        return ComponentScope.get(this, TimeProvider.class, TimeProvider::new);
    }

    default TimeProvider getTimeService() {
        return getTimeProvider();
    }

    /** The API server's hosts and tenant alias, as the network interceptors read them. */
    default ServerConfig getVisibilitySubject() {
        return getServerConfig();
    }

    /** The tenant's brand settings, as the tabs read them. */
    default TenantService getBrandSettings() {
        return getTenantRepository();
    }

    /** The customer's session with the tenant (sign-in, token, region, store). */
    default TenantService getSession() {
        return getTenantRepository();
    }

    AuthService getAuthService();

    /** Token refresh goes through the account service. */
    default AuthService getAuthRepository() {
        return getAuthService();
    }

    /** The tenant's configuration (keys, brand mode, maps). */
    default TenantService getConfiguration() {
        return getTenantRepository();
    }

    /** The tenant's settings (region, maps, loyalty). */
    default TenantService getSettings() {
        return getTenantRepository();
    }

    /** The tenant's feature settings (QR scanning). */
    default TenantService getSettingsRepository() {
        return getTenantRepository();
    }
}
