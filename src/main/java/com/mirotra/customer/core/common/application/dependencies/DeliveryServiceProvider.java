/*
 * Provides DeliveryService to the dependency graph by asking the AppModule passed in at
 * construction. The static create builds the same factory.
 */
package com.mirotra.customer.core.common.application.dependencies;

import delivery.DeliveryService;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for DeliveryService from the module.
 */
public final class DeliveryServiceProvider implements Factory<DeliveryService> {
  private final AppModule module;

  public DeliveryServiceProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public DeliveryService get() {
    // The module is consulted on each get; this factory holds no DeliveryService of its own, so
    // repeated calls return whatever the module returns.
    return provideDeliveryService(module);
  }

  public static DeliveryServiceProvider create(AppModule module) {
    return new DeliveryServiceProvider(module);
  }

  public static DeliveryService provideDeliveryService(AppModule instance) {
    return Preconditions.c(instance.provideDeliveryService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
