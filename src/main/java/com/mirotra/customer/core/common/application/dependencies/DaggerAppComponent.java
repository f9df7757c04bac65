/*
 * Implements AppComponent on top of one AppModule. The constructor fills seventeen Provider fields
 * through initProviders, each wrapping a module factory with DoubleCheck.b, and the matching
 * getters read those fields. The other getters, for settings, API client, order info, tabs, app
 * config, server config, notification icon and history layouts, call the module directly and get a
 * new object each time. The inject methods write dependencies into the object passed in. The
 * OrderItemsAdapter, ShoppingCartFragment and OrderActivityPresenter injections all read
 * orderModelProvider.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.auth.network.AuthService;
import com.mirotra.customer.core.common.adapters.NavigationAdapter;
import com.mirotra.customer.core.common.adapters.NavigationAdapterMembersInjector;
import com.mirotra.customer.core.common.services.TenantConfig;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.main.activities.MainActivityPresenterInjector;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.presenters.OrderActivityPresenter;
import com.mirotra.customer.core.order.presenters.OrderActivityPresenterInjector;
import com.mirotra.customer.core.order.vo.OrderInfo;
import com.mirotra.customer.core.store.adapters.OrderItemsAdapter;
import com.mirotra.customer.core.store.adapters.ItemMembersInjector;
import com.mirotra.customer.core.store.fragments.MenuItemFragment;
import com.mirotra.customer.core.store.fragments.OrderModelInjector;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;
import qg.MainPresenter;

import api.ApiClient;
import app.config.ServerConfig;
import appconfig.AppConfigService;
import api.ConfigProvider;
import dagger.DoubleCheck;
import fi.Preconditions;
import data.OrderRepository;
import data.TenantService;
import delivery.DeliveryService;
import app.history.layouts.HistoryLayoutProvider;
import javax.inject.Provider;
import app.location.LocationProvider;
import messages.MessageService;
import app.navigation.TabsProvider;
import app.network.StoreNetworkService;
import app.order.OrderApi2;
import com.mirotra.customer.core.order.model.OrderService;
import products.ProductRepository;
import app.profile.ProfileModel;
import app.profile.api.ProfileService;
import repositories.CartRepository;
import repositories.MenuRepository;
import settings.SettingsService;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept for the getters and injectors that call the module directly instead of going through a
   * Provider field.
   */
  private final AppModule module;

  private Provider<TenantConfig> tenantConfigProvider;

  private Provider<OrderModel> orderModelProvider;

  private Provider<ProfileModel> profileModelProvider;

  private Provider<TenantService> tenantServiceProvider;

  private Provider<OrderRepository> orderRepositoryProvider;

  private Provider<LocationProvider> locationProvider;

  private Provider<ConfigProvider> configProvider;

  private Provider<AuthService> authServiceProvider;

  private Provider<ProfileService> profileServiceProvider;

  private Provider<StoreNetworkService> storeNetworkServiceProvider;

  private Provider<OrderApi2> orderApiProvider;

  private Provider<MessageService> messageServiceProvider;

  private Provider<DeliveryService> deliveryServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<CartRepository> cartRepositoryProvider;

  private Provider<MenuRepository> menuRepositoryProvider;

  private Provider<ProductRepository> productRepositoryProvider;

  /**
   * Private, so instances come only from the builder. The providers are set up here, before any
   * getter can run.
   */
  private DaggerAppComponent(AppModule module) {
    this.module = module;
    initProviders(module);
  }

  public static DaggerAppComponentBuilder builder() {
    return new DaggerAppComponentBuilder();
  }

  /**
   * Uses a default AppModule, since build() creates one when no module was given.
   */
  public static AppComponent create() {
    return new DaggerAppComponentBuilder().build();
  }

  /**
   * Each factory's create takes only the module, so none depends on another field and the order of
   * these lines does not matter.
   */
  private void initProviders(AppModule module) {
    this.tenantConfigProvider = DoubleCheck.b(
            TenantConfigProvider.create(module));

    this.orderModelProvider = DoubleCheck.b(OrderModelProvider.create(module));

    this.profileModelProvider = DoubleCheck.b(ProfileModelProvider.create(module));

    this.tenantServiceProvider = DoubleCheck.b(TenantServiceProvider.create(module));

    this.orderRepositoryProvider = DoubleCheck.b(OrderRepositoryProvider.create(module));

    this.locationProvider = DoubleCheck.b(LocationProviderFactory.create(module));

    this.configProvider = DoubleCheck.b(ConfigProviderFactory.create(module));

    this.authServiceProvider = DoubleCheck.b(AuthServiceProvider.create(module));

    this.profileServiceProvider = DoubleCheck.b(ProfileServiceProvider.create(module));

    this.storeNetworkServiceProvider = DoubleCheck.b(StoreNetworkServiceProvider.create(module));

    this.orderApiProvider = DoubleCheck.b(OrderApiProvider.create(module));

    this.messageServiceProvider = DoubleCheck.b(MessageServiceProvider.create(module));

    this.deliveryServiceProvider = DoubleCheck.b(DeliveryServiceProvider.create(module));

    this.orderServiceProvider = DoubleCheck.b(OrderServiceProvider.create(module));

    this.cartRepositoryProvider = DoubleCheck.b(CartRepositoryProvider.create(module));

    this.menuRepositoryProvider = DoubleCheck.b(MenuRepositoryProvider.create(module));

    this.productRepositoryProvider = DoubleCheck.b(ProductRepositoryProvider.create(module));
  }

  @Override
  public OrderRepository getOrderRepository() {
    return orderRepositoryProvider.get();
  }

  @Override
  public TenantConfig getTenantConfig() {
    return tenantConfigProvider.get();
  }

  @Override
  public TenantService getTenantRepository() {
    return tenantServiceProvider.get();
  }

  /**
   * Not wrapped in a Provider. It goes to the module on every call, which returns a new
   * SettingsServiceImpl each time.
   */
  @Override
  public SettingsService getSettingsService() {
    return SettingsServiceProvider.provideSettingsService(module);
  }

  @Override
  public ApiClient getApiClient() {
    // Calls the module directly, which returns a new ApiClient each time.
    return ApiClientProvider.provideApiClient(module);
  }

  @Override
  public MenuRepository getMenuRepository() {
    return menuRepositoryProvider.get();
  }

  /**
   * Gives the adapter the value of orderModelProvider, the same source used by the shopping cart
   * and the order presenter.
   */
  private OrderItemsAdapter injectStoreAdapter2(OrderItemsAdapter instance) {
    ItemMembersInjector.setItem(instance, orderModelProvider.get());
    return instance;
  }

  @Override
  public AuthService getAuthService() {
    return authServiceProvider.get();
  }

  @Override
  public OrderInfo getOrderInfo() {
    // Direct module call, so there is a new OrderInfoImpl per call.
    return OrderInfoProvider.provideOrderInfo(module);
  }

  @Override
  public MessageService getMessageService() {
    return messageServiceProvider.get();
  }

  @Override
  public TabsProvider getTabsProvider() {
    // Direct module call, so there is a new DefaultTabsProvider per call.
    return TabsProviderFactory.provideTabsProvider(module);
  }

  @Override
  public CartRepository getCartRepository() {
    return cartRepositoryProvider.get();
  }

  @Override
  public LocationProvider getLocationProvider() {
    return locationProvider.get();
  }

  @Override
  public DeliveryService getDeliveryService() {
    return deliveryServiceProvider.get();
  }

  @Override
  public OrderModel getOrderModel() {
    return orderModelProvider.get();
  }

  @Override
  public OrderApi2 getOrderApi() {
    return orderApiProvider.get();
  }

  @Override
  public AppConfigService getAppConfigService() {
    // Direct module call, so there is a new AppConfigServiceImpl per call.
    // Application.getAppConfig goes through here.
    return AppConfigServiceProvider.provideAppConfigService(module);
  }

  @Override
  public ProductRepository getProductRepository() {
    return productRepositoryProvider.get();
  }

  @Override
  public ServerConfig getServerConfig() {
    return module.provideServerConfig();
  }

  @Override
  public int getNotificationIcon() {
    // Returns the module's drawable id unchanged.
    return module.provideNotificationIcon();
  }

  @Override
  public ConfigProvider getConfigProvider() {
    return configProvider.get();
  }

  @Override
  public StoreNetworkService getStoreNetworkService() {
    return storeNetworkServiceProvider.get();
  }

  @Override
  public HistoryLayoutProvider getHistoryLayoutProvider() {
    // Direct module call, so there is a new HistoryLayoutProvider per call.
    return HistoryLayoutProviderFactory.provideHistoryLayoutProvider(module);
  }

  @Override
  public ProfileService getProfileService() {
    return profileServiceProvider.get();
  }

  @Override
  public ProfileModel getProfileModel() {
    return profileModelProvider.get();
  }

  @Override
  public OrderService getOrderService() {
    return orderServiceProvider.get();
  }

  private ShoppingCartFragment injectStoreFragment2(ShoppingCartFragment instance) {
    OrderModelInjector.setOrder(instance, orderModelProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity2(MainActivity instance) {
    // Each injected MainActivity gets its own new MainPresenter.
    MainActivityPresenterInjector.injectPresenter(instance, new MainPresenter());
    return instance;
  }

  private NavigationAdapter injectAdapter2(NavigationAdapter instance) {
    // Takes a fresh TabsProvider from the module, not one shared with getTabsProvider callers.
    NavigationAdapterMembersInjector.injectPresenter(instance, TabsProviderFactory.provideTabsProvider(module));
    return instance;
  }

  private OrderActivityPresenter injectOrderPresenter2(OrderActivityPresenter instance) {
    // Sets the presenter's model from orderModelProvider.
    OrderActivityPresenterInjector.injectModel(instance, orderModelProvider.get());
    return instance;
  }

  @Override
  public void injectOrderItemsAdapter(OrderItemsAdapter orderItemsAdapter) {
    injectStoreAdapter2(orderItemsAdapter);
  }

  @Override
  public void injectMenuItemFragment(MenuItemFragment menuItemFragment) {
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    injectMainActivity2(mainActivity);
  }

  @Override
  public void injectShoppingCartFragment(ShoppingCartFragment shoppingCartFragment) {
    injectStoreFragment2(shoppingCartFragment);
  }

  @Override
  public void injectNavigationAdapter(NavigationAdapter navigationAdapter) {
    injectAdapter2(navigationAdapter);
  }

  @Override
  public void injectOrderActivityPresenter(OrderActivityPresenter orderActivityPresenter) {
    injectOrderPresenter2(orderActivityPresenter);
  }

  /**
   * Holds at most one module. The last call to module() wins, and build() falls back to a plain
   * AppModule if none was given.
   */
  public static final class DaggerAppComponentBuilder {
    private AppModule module;

    public DaggerAppComponentBuilder module(AppModule module) {
      this.module = Preconditions.b(module);
      return this;
    }

    /**
     * With no module set, a base AppModule is used, so overrides from a subclass such as
     * AppModuleImpl apply only when passed in through module().
     */
    public AppComponent build() {
      if (module == null) {
        this.module = new AppModule();
      }
      return new DaggerAppComponent(module);
    }

    /**
     * Private, so the builder is only reached through DaggerAppComponent.builder() or create().
     */
    private DaggerAppComponentBuilder() {
    }
  }
}
