/*
 * Builds Retrofit by fetching a Retrofit.Builder from the injected provider and passing it to
 * RetrofitModule.provideRetrofit.
 */
package app.di2;

import fi.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitProvider implements Provider {
  private final Provider builderProvider;

  private final RetrofitModule retrofitModule;

  public RetrofitProvider(RetrofitModule paramRetrofitModule, Provider paramProvider) {
    this.retrofitModule = paramRetrofitModule;
    this.builderProvider = paramProvider;
  }

  public static RetrofitProvider create(RetrofitModule paramRetrofitModule, Provider paramProvider) {
    return new RetrofitProvider(paramRetrofitModule, paramProvider);
  }

  public static Retrofit provideRetrofit(RetrofitModule paramRetrofitModule, Retrofit.Builder paramBuilder) {
    return (Retrofit)Preconditions.checkNotNullFromProvides(paramRetrofitModule.provideRetrofit(paramBuilder));
  }

  @Override
  public Retrofit get() {
    // The builder is fetched on every call. In AppComponent, the builder provider is the
    // DoubleCheck-wrapped RetrofitBuilderProvider, and this provider is itself wrapped, so this
    // runs once.
    return provideRetrofit(this.retrofitModule, (Retrofit.Builder)this.builderProvider.get());
  }
}
