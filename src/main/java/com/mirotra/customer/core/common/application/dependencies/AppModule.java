/*
 * Plain factory methods, one per dependency, each building a new object on every call;
 * provideNotificationIcon returns a resource id. The module does no caching itself: whether
 * callers share an instance depends on whether DaggerAppComponent wraps the method in a Provider
 * field or calls it directly. The methods are ordinary virtual calls, so a subclass passed to the
 * builder, such as the one Application uses, can override them.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.auth.network.AuthService;
import com.mirotra.customer.core.auth.network.AuthServiceImpl;
import com.mirotra.customer.core.common.services.TenantConfig;
import com.mirotra.customer.core.common.services.TenantConfigImpl;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.vo.OrderInfo;
import com.mirotra.customer.core.order.vo.OrderInfoImpl;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;
import analytics.AnalyticsImpl;
import api.ApiClient;
import app.config.ServerConfig;
import appconfig.AppConfigService;
import appconfig.AppConfigServiceImpl;
import api.ConfigProvider;
import api.ConfigRepository;
import data.OrderRepository;
import data.TenantService;
import delivery.DeliveryService;
import delivery.DeliveryServiceImpl;
import app.history.layouts.HistoryLayoutProvider;
import app.location.LocationProvider;
import messages.MessageService;
import messages.MessageServiceImpl;
import app.navigation.DefaultTabsProvider;
import app.navigation.TabsProvider;
import app.network.RetrofitStoreNetworkService;
import app.network.StoreNetworkService;
import app.order.OrderApi2;
import app.order.OrderApiImpl;
import com.mirotra.customer.core.order.model.OrderService;
import products.ProductRepository;
import app.profile.ProfileModel;
import app.profile.api.ProfileRepository;
import app.profile.api.ProfileService;
import repositories.CartRepository;
import repositories.MenuRepository;
import settings.SettingsService;
import settings.SettingsServiceImpl;

public class AppModule {
        public OrderInfo provideOrderInfo() {
            return new OrderInfoImpl();
        }

        public Analytics provideAnalytics() {
            return new AnalyticsImpl();
        }

        public SettingsService provideSettingsService() {
            return new SettingsServiceImpl();
        }

        public HistoryLayoutProvider provideHistoryLayoutProvider() {
            return new HistoryLayoutProvider();
        }

        /**
         * Binds ConfigProvider to ConfigRepository.
         */
        public ConfigProvider provideConfigProvider() {
            return new ConfigRepository();
        }

        public MenuRepository provideMenuRepository() {
            return new MenuRepository();
        }

        public OrderRepository provideOrderRepository() {
            return new OrderRepository();
        }

        public AppConfigService provideAppConfigService() {
            return new AppConfigServiceImpl();
        }

        /**
         * DaggerAppComponent calls this on every getApiClient, so each caller gets its own
         * ApiClient.
         */
        public ApiClient provideApiClient() {
            return new ApiClient();
        }

        public OrderService provideOrderService() {
                return new OrderService();
        }

        public MessageService provideMessageService() {
                return new MessageServiceImpl();
        }

        /**
         * Binds TabsProvider to DefaultTabsProvider. It is called afresh for getTabsProvider and
         * for every NavigationAdapter injection.
         */
        public TabsProvider provideTabsProvider() {
                return new DefaultTabsProvider();
        }

        public DeliveryService provideDeliveryService() {
                return new DeliveryServiceImpl();
        }

        public LocationProvider provideLocationProvider() {
                return new LocationProvider();
        }

        /**
         * Binds StoreNetworkService to RetrofitStoreNetworkService.
         */
        public StoreNetworkService provideStoreNetworkService() {
                return new RetrofitStoreNetworkService();
        }

        public CartRepository provideCartRepository() {
                return new CartRepository();
        }

        /**
         * Binds ProfileService to ProfileRepository, which every ProfileService alias in
         * AppComponent ultimately returns.
         */
        public ProfileService provideProfileService() {
                return new ProfileRepository();
        }

        public AuthService provideAuthService() {
                return new AuthServiceImpl();
        }

        public TenantConfig provideTenantConfig() {
                return new TenantConfigImpl();
        }

        public OrderModel provideOrderModel() {
                return new OrderModel();
        }

        public OrderApi2 provideOrderApi() {
                return new OrderApiImpl();
        }

        public ProfileModel provideProfileModel() {
                return new ProfileModel();
        }

    /**
     * Returns the push notification drawable id from R.
     */
    public int provideNotificationIcon() {
        return R.drawable.ic_push;
    }

    public TenantService provideTenantService() {
        return new TenantService();
    }

    public ProductRepository provideProductRepository() {
        return new ProductRepository();
    }

    /**
     * Called directly by getServerConfig, so there is a new ServerConfig per call.
     */
    public ServerConfig provideServerConfig() {
        return new ServerConfig();
    }
}
