/*
 * Provides StoreNetworkService to the dependency graph by asking the AppModule passed in at
 * construction. The static create builds the same factory as the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.network.StoreNetworkService;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for StoreNetworkService from the module.
 */
public final class StoreNetworkServiceProvider implements Factory<StoreNetworkService> {
  private final AppModule module;

  public StoreNetworkServiceProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public StoreNetworkService get() {
    // This class holds no service: each get runs the module's provideStoreNetworkService again
    // through the static method, which also serves callers that have no factory instance.
    return provideStoreNetworkService(module);
  }

  public static StoreNetworkServiceProvider create(AppModule module) {
    return new StoreNetworkServiceProvider(module);
  }

  public static StoreNetworkService provideStoreNetworkService(AppModule instance) {
    return Preconditions.c(instance.provideStoreNetworkService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
