/*
 * Supplies an a_2 service by taking a Retrofit from the given provider and passing it to
 * ApiServiceFactory.
 */
package app.di2;

import fi.Preconditions;
import javax.inject.Provider;

import io.carrotquest_sdk.android.lib.a_2;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Provider {
  private final ApiServiceFactory serviceFactory;

  private final Provider retrofitProvider;

  public ApiServiceProvider(ApiServiceFactory paramApiServiceFactory, Provider paramProvider) {
    this.serviceFactory = paramApiServiceFactory;
    this.retrofitProvider = paramProvider;
  }

  public static ApiServiceProvider create(ApiServiceFactory paramApiServiceFactory, Provider paramProvider) {
    return new ApiServiceProvider(paramApiServiceFactory, paramProvider);
  }

  public static a_2 provideApiService(ApiServiceFactory paramApiServiceFactory, Retrofit paramRetrofit) {
    return (a_2)Preconditions.checkNotNullFromProvides(paramApiServiceFactory.createApiService(paramRetrofit));
  }

  @Override
  public a_2 get() {
    // Each call fetches Retrofit and creates a new service. Reuse comes only from the DoubleCheck
    // wrapper that AppComponent places around this provider.
    return provideApiService(this.serviceFactory, (Retrofit)this.retrofitProvider.get());
  }
}
