/*
 * Implements StoreComponent with an AppModule and an AppComponent supplied through its nested
 * builder. It uses them to set a MenuHolderFragment's order model and presenter, while injecting a
 * StoreMenuActivity does nothing. The builder passes each argument through
 * Preconditions.checkNotNull, and build() checks both through checkBuilderRequirement before
 * calling the private constructor.
 */
package com.mirotra.customer.core.store.injection.component;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.mirotra.customer.core.store.fragments.StoreFragmentMembersInjector;

import fi.Preconditions;
import modules.AppModule;
import modules.PresenterFactory;

public final class StoreComponentImpl implements StoreComponent {
  private final AppComponent appDependencies;

  private final AppModule appModule;

  private StoreComponentImpl(AppModule appModuleParam, AppComponent appDependenciesParam) {
    appDependencies = appDependenciesParam;
    appModule = appModuleParam;
  }

  public static StoreComponentBuilder builder() {
    return new StoreComponentBuilder();
  }

  @Override
  public void inject(MenuHolderFragment menuholderfragment) {
    injectFragment(menuholderfragment);
  }

  @Override
  public void inject(StoreMenuActivity storemenuactivity) {
  }

  private MenuHolderFragment injectFragment(MenuHolderFragment instance) {
    // The order model comes from the app component and is checked with the given message before
    // being set on the fragment.
    StoreFragmentMembersInjector.injectOrderModel(instance, Preconditions.checkNotNull(appDependencies.getOrderModel(), "Cannot return null from a non-@Nullable component method"));
    // The presenter is obtained from PresenterFactory.providePresenter with the stored module on
    // each injection.
    StoreFragmentMembersInjector.injectPresenter(instance, PresenterFactory.providePresenter(appModule));
    return instance;
  }

  public static final class StoreComponentBuilder {
    private AppModule appModule;

    private AppComponent appDependencies;

    private StoreComponentBuilder() {
    }

    public StoreComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public StoreComponentBuilder appComponent(AppComponent appDependencies) {
      this.appDependencies = Preconditions.checkNotNull(appDependencies);
      return this;
    }

    /**
     * Both setters must have been called before build; the component is returned through its
     * interface type.
     */
    public StoreComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(appDependencies, AppComponent.class);
      return new StoreComponentImpl(appModule, appDependencies);
    }
  }
}
