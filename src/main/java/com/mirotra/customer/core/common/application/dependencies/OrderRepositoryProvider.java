/*
 * Provides OrderRepository to the dependency graph by asking the AppModule it was built with. The
 * create method only calls the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import data.OrderRepository;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for OrderRepository from the module.
 */
public final class OrderRepositoryProvider implements Factory<OrderRepository> {
  private final AppModule module;

  public OrderRepositoryProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderRepository get() {
    // The module's provideOrderRepository runs once per get; this class caches nothing, so
    // instance sharing depends on the module.
    return provideOrderRepository(module);
  }

  public static OrderRepositoryProvider create(AppModule module) {
    return new OrderRepositoryProvider(module);
  }

  public static OrderRepository provideOrderRepository(AppModule instance) {
    return Preconditions.c(instance.provideOrderRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
