/*
 * Dagger factory for ApiClient. get() and the static provideApiClient both call
 * AppModule.provideApiClient, which builds a new client on every call, and pass the result to
 * Preconditions.c with the null message.
 */
package com.mirotra.customer.core.common.application.dependencies;

import api.ApiClient;
import dagger.internal.Factory;
import fi.Preconditions;

public final class ApiClientProvider implements Factory<ApiClient> {
  private final AppModule module;

  public ApiClientProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public ApiClient get() {
    return provideApiClient(module);
  }

  public static ApiClientProvider create(AppModule module) {
    return new ApiClientProvider(module);
  }

  public static ApiClient provideApiClient(AppModule instance) {
    return Preconditions.c(instance.provideApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
