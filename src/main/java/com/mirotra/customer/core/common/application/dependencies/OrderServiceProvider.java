/*
 * Hands OrderService to the dependency graph from the AppModule given at construction. The static
 * create builds the same factory.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.order.model.OrderService;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for OrderService from the module.
 */
public final class OrderServiceProvider implements Factory<OrderService> {
  private final AppModule module;

  public OrderServiceProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderService get() {
    // Each get goes through provideOrderService, so the module is consulted again on every call
    // and no result is kept.
    return provideOrderService(module);
  }

  public static OrderServiceProvider create(AppModule module) {
    return new OrderServiceProvider(module);
  }

  public static OrderService provideOrderService(AppModule instance) {
    return Preconditions.c(instance.provideOrderService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
