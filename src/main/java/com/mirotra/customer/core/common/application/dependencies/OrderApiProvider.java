/*
 * Supplies OrderApi2 to the dependency graph by calling the AppModule passed at construction. The
 * static create wraps the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.order.OrderApi2;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for OrderApi2 from the module.
 */
public final class OrderApiProvider implements Factory<OrderApi2> {
  private final AppModule module;

  public OrderApiProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderApi2 get() {
    // Nothing is stored here: each get runs the module's provideOrderApi again.
    return provideOrderApi(module);
  }

  public static OrderApiProvider create(AppModule module) {
    return new OrderApiProvider(module);
  }

  public static OrderApi2 provideOrderApi(AppModule instance) {
    return Preconditions.c(instance.provideOrderApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
