/*
 * Interface of the app's dependency graph, implemented by DaggerAppComponent. It has abstract
 * getters, inject methods that fill fields of the screens passed in, and many default methods that
 * are aliases forwarding to another getter. Aliases of one getter return whatever that getter
 * returns. Several defaults build a new object on every call (PaymentService, AuthConfig,
 * CountryProvider, LegalUrls and StoreSelector), so callers never share those.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.auth.network.AuthService;
import com.mirotra.customer.core.common.adapters.NavigationAdapter;
import com.mirotra.customer.core.common.services.TenantConfig;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.presenters.OrderActivityPresenter;
import com.mirotra.customer.core.order.vo.OrderInfo;
import com.mirotra.customer.core.store.adapters.OrderItemsAdapter;
import com.mirotra.customer.core.store.fragments.MenuItemFragment;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;

import api.ApiClient;
import app.config.AuthConfig;
import app.config.CountryProvider;
import app.config.LegalUrls;
import app.config.ServerConfig;
import appconfig.AppConfigService;
import api.ConfigProvider;
import data.OrderRepository;
import data.TenantService;
import delivery.DeliveryService;
import app.history.layouts.HistoryLayoutProvider;
import app.location.LocationProvider;
import messages.MessageService;
import app.navigation.TabsProvider;
import app.network.StoreNetworkService;
import app.order.OrderApi2;
import com.mirotra.customer.core.payment.network.PaymentService;
import com.mirotra.customer.core.order.model.OrderService;
import products.ProductRepository;
import app.profile.ProfileModel;
import app.profile.api.ProfileService;
import repositories.CartRepository;
import repositories.MenuRepository;
import settings.SettingsService;

public interface AppComponent extends AppDependencies {
    OrderRepository getOrderRepository();

    TenantConfig getTenantConfig();

    void injectMenuItemFragment(MenuItemFragment menuItemFragment);

    void injectMainActivity(MainActivity mainActivity);

    TenantService getTenantRepository();

    void injectShoppingCartFragment(ShoppingCartFragment shoppingCartFragment);

    MenuRepository getMenuRepository();

    SettingsService getSettingsService();

    ApiClient getApiClient();

    void injectOrderActivityPresenter(OrderActivityPresenter orderActivityPresenter);

    /**
     * A drawable resource id, not an object.
     */
    int getNotificationIcon();

    OrderApi2 getOrderApi();

    /** The payment processors' calls; bindings and gateway forms go through the same service. */
    default PaymentService getPaymentService() { return new PaymentService(getOrderApi()); }
    /**
     * Each of these four aliases calls getPaymentService, so each returns a fresh PaymentService
     * wrapping getOrderApi().
     */
    default PaymentService bindingService() { return getPaymentService(); }
    default PaymentService getBindingService() { return getPaymentService(); }
    default PaymentService formService() { return getPaymentService(); }
    default PaymentService getApiService() { return getPaymentService(); }

    AuthService getAuthService();

    /**
     * Same object as getAuthService.
     */
    default AuthService getAccountNetworkService() { return getAuthService(); }

    /**
     * A new AuthConfig on each call. getCaptchaSettings goes through here and so also gets a new
     * one each time.
     */
    default AuthConfig getAuthConfig() { return new AuthConfig(); }

    default AuthConfig getCaptchaSettings() { return getAuthConfig(); }

    /**
     * CountryProvider and LegalUrls are likewise built fresh on each call and are not held by the
     * component.
     */
    default CountryProvider getCountryProvider() { return new CountryProvider(); }

    default LegalUrls getLegalUrls() { return new LegalUrls(); }

    MessageService getMessageService();

    TabsProvider getTabsProvider();

    CartRepository getCartRepository();

    LocationProvider getLocationProvider();

    OrderService getOrderService();

    /** The customer's points balance at checkout (OrderAdapter, EditPointsAmountFragment). */
    default ProfileService getLoyaltyRepository() { return getProfileService(); }

    /**
     * Same result as getLoyaltyRepository; both forward to getProfileService.
     */
    default ProfileService getPointsRepository() { return getProfileService(); }

    /** Order reviews and their questions. */
    default OrderApi2 getReviewRepository() { return getOrderApi(); }

    /** The customer's session with the tenant (checkout asks whether they are signed in). */
    default TenantService getAuth() { return getTenantRepository(); }

    /** The tenant's switches (Yandex or Google maps) as the order screen reads them. */
    default TenantService getFeatureFlags() { return getTenantRepository(); }

    default data.VendingRepository getVendingRepository() { return getAppComponent(); }

    DeliveryService getDeliveryService();

    void injectOrderItemsAdapter(OrderItemsAdapter orderItemsAdapter);

    OrderModel getOrderModel();

    void injectNavigationAdapter(NavigationAdapter navigationAdapter);

    AppConfigService getAppConfigService();

    ProductRepository getProductRepository();

    ConfigProvider getConfigProvider();

    StoreNetworkService getStoreNetworkService();

    /**
     * A new StoreSelector on each call, so no selection state is shared between callers.
     */
    default com.mirotra.customer.core.order.model.StoreSelector getStoreSelector() { return new com.mirotra.customer.core.order.model.StoreSelector(); }

    HistoryLayoutProvider getHistoryLayoutProvider();

    ProfileService getProfileService();

    /** The customer's cars (order pickup by car). */
    default ProfileService getCustomerApi() { return getProfileService(); }

    /**
     * Same ProfileService as getProfileService.
     */
    default ProfileService getProfileNetworkService() { return getProfileService(); }

    /** Profile updates and avatar uploads (EditProfileFragment). */
    default ProfileService profileRepository() { return getProfileService(); }

    /**
     * imageRepository, getLoyaltyService and getPromoService also all forward to
     * getProfileService.
     */
    default ProfileService imageRepository() { return getProfileService(); }

    /** Points and personal promos on the older profile screen (ProfileFragment). */
    default ProfileService getLoyaltyService() { return getProfileService(); }

    default ProfileService getPromoService() { return getProfileService(); }

    ProfileModel getProfileModel();

    /**
     * getProfileRepository and profileModel both return getProfileModel.
     */
    default ProfileModel getProfileRepository() { return getProfileModel(); }

    default ProfileModel profileModel() { return getProfileModel(); }

    /** The signed-in account (AddInfoFragment reads its phone); null when logged out. */
    default com.mirotra.customer.core.auth.PosAccount getUserConfig() { return com.mirotra.customer.core.auth.PosAccount.getCurrentAccount(); }

    OrderInfo getOrderInfo();

    /**
     * The implementation calls the module on every access, so each call returns a new
     * ServerConfig.
     */
    ServerConfig getServerConfig();
}
