/*
 * Dagger factory for OrderInfo. DaggerAppComponent.getOrderInfo calls the static provideOrderInfo
 * directly, so each call yields a new OrderInfoImpl from AppModule, passed through Preconditions.c
 * with the null message.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.order.vo.OrderInfo;
import dagger.internal.Factory;
import fi.Preconditions;

public final class OrderInfoProvider implements Factory<OrderInfo> {
  private final AppModule module;

  public OrderInfoProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public OrderInfo get() {
    return provideOrderInfo(module);
  }

  public static OrderInfoProvider create(AppModule module) {
    return new OrderInfoProvider(module);
  }

  public static OrderInfo provideOrderInfo(AppModule instance) {
    return Preconditions.c(instance.provideOrderInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
