/*
 * Gives the dependency graph an OrderModel from the AppModule kept since construction. The static
 * create is a shorthand for the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.order.model.OrderModel;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for OrderModel from the module.
 */
public final class OrderModelProvider implements Factory<OrderModel> {
  private final AppModule module;

  public OrderModelProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderModel get() {
    // Each get calls the static provideOrderModel, so the module is asked again every time and no
    // instance is held here.
    return provideOrderModel(module);
  }

  public static OrderModelProvider create(AppModule module) {
    return new OrderModelProvider(module);
  }

  public static OrderModel provideOrderModel(AppModule instance) {
    return Preconditions.c(instance.provideOrderModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
