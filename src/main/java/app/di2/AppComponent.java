/*
 * Wires the object graph by hand. A builder collects the modules, and the built AppGraph hands out
 * a context, settings, the SDK client and the a_2 service. Each value comes from a provider that
 * calls into its module, and each provider is wrapped in Dagger's DoubleCheck, so the value is
 * built on first request and then reused for the component's lifetime. The a_2 service depends on
 * Retrofit, which depends on a Retrofit builder, so those three providers must be created in that
 * order.
 */
package app.di2;

import android.content.Context;

import app.sdk.SdkClient;
import app.settings.AppSettings;

import dagger.internal.DoubleCheck;
import fi.Preconditions;
import javax.inject.Provider;

import io.carrotquest_sdk.android.lib.a_2;

public abstract class AppComponent {
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  public static final class AppComponentBuilder {
    private ApiServiceFactory apiServiceFactory;

    private AppContextModule appContextModule;

    private GsonModule gsonModule;

    private RetrofitModule retrofitModule;

    private SettingsModule settingsModule;

    private SdkModule sdkModule;

    /**
     * This setter is optional; if it is never called, build() creates a default ApiServiceFactory.
     */
    public AppComponentBuilder apiServiceFactory(ApiServiceFactory param1ApiServiceFactory) {
      this.apiServiceFactory = (ApiServiceFactory)Preconditions.checkNotNull(param1ApiServiceFactory);
      return this;
    }

    /**
     * Each of the five other modules goes through checkBuilderRequirement, so all five must be set
     * before build() is called.
     */
    public AppGraph build() {
      Preconditions.checkBuilderRequirement(this.appContextModule, AppContextModule.class);
      Preconditions.checkBuilderRequirement(this.gsonModule, GsonModule.class);
      Preconditions.checkBuilderRequirement(this.settingsModule, SettingsModule.class);
      if (this.apiServiceFactory == null)
        this.apiServiceFactory = new ApiServiceFactory();
      Preconditions.checkBuilderRequirement(this.retrofitModule, RetrofitModule.class);
      Preconditions.checkBuilderRequirement(this.sdkModule, SdkModule.class);
      return new AppComponentImpl(this.appContextModule, this.gsonModule, this.settingsModule, this.apiServiceFactory, this.retrofitModule, this.sdkModule);
    }

    public AppComponentBuilder appContextModule(AppContextModule param1AppContextModule) {
      this.appContextModule = (AppContextModule)Preconditions.checkNotNull(param1AppContextModule);
      return this;
    }

    public AppComponentBuilder gsonModule(GsonModule param1GsonModule) {
      this.gsonModule = (GsonModule)Preconditions.checkNotNull(param1GsonModule);
      return this;
    }

    public AppComponentBuilder settingsModule(SettingsModule param1SettingsModule) {
      this.settingsModule = (SettingsModule)Preconditions.checkNotNull(param1SettingsModule);
      return this;
    }

    public AppComponentBuilder retrofitModule(RetrofitModule param1RetrofitModule) {
      this.retrofitModule = (RetrofitModule)Preconditions.checkNotNull(param1RetrofitModule);
      return this;
    }

    public AppComponentBuilder sdkModule(SdkModule param1SdkModule) {
      this.sdkModule = (SdkModule)Preconditions.checkNotNull(param1SdkModule);
      return this;
    }

    /**
     * The constructor is private, so builders are obtained only through AppComponent.builder().
     */
    private AppComponentBuilder() {}
  }

  private static final class AppComponentImpl implements AppGraph {
    private Provider apiServiceProvider;

    private final AppComponentImpl self = this;

    private Provider contextProvider;

    private Provider gsonProvider;

    private Provider retrofitBuilderProvider;

    private Provider retrofitProvider;

    private Provider sdkProvider;

    private Provider settingsProvider;

    private void initialize(AppContextModule param1AppContextModule, GsonModule param1GsonModule, SettingsModule param1SettingsModule, ApiServiceFactory param1ApiServiceFactory, RetrofitModule param1RetrofitModule, SdkModule param1SdkModule) {
      // The builder provider must be created first because RetrofitProvider.create captures it.
      // Assigning it later would leave RetrofitProvider holding null.
      this.retrofitBuilderProvider = DoubleCheck.provider(RetrofitBuilderProvider.create(param1RetrofitModule));
      Provider provider = DoubleCheck.provider(RetrofitProvider.create(param1RetrofitModule, this.retrofitBuilderProvider));
      this.retrofitProvider = provider;
      // Uses the local provider, which is already DoubleCheck-wrapped, so the service is built on
      // the one shared Retrofit.
      this.apiServiceProvider = DoubleCheck.provider(ApiServiceProvider.create(param1ApiServiceFactory, provider));
      this.contextProvider = DoubleCheck.provider(ContextProvider.create(param1AppContextModule));
      this.gsonProvider = DoubleCheck.provider(GsonProvider.create(param1GsonModule));
      this.settingsProvider = DoubleCheck.provider(SettingsProvider.create(param1SettingsModule));
      this.sdkProvider = DoubleCheck.provider(SdkProvider.create(param1SdkModule));
    }

    @Override
    public SdkClient getSdk() {
      // Through DoubleCheck, the client is built on the first call here, and the same result is
      // returned on every later call.
      return (SdkClient)this.sdkProvider.get();
    }

    @Override
    public AppSettings getSettings() {
      return (AppSettings)this.settingsProvider.get();
    }

    @Override
    public a_2 getApiService() {
      return (a_2)this.apiServiceProvider.get();
    }

    @Override
    public Context getContext() {
      return (Context)this.contextProvider.get();
    }

    private AppComponentImpl(AppContextModule param1AppContextModule, GsonModule param1GsonModule, SettingsModule param1SettingsModule, ApiServiceFactory param1ApiServiceFactory, RetrofitModule param1RetrofitModule, SdkModule param1SdkModule) {
      initialize(param1AppContextModule, param1GsonModule, param1SettingsModule, param1ApiServiceFactory, param1RetrofitModule, param1SdkModule);
    }
  }
}
