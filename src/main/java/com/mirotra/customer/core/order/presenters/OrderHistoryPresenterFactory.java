/*
 * Injects a presenter's order service through the dependency-injection members-injector contract.
 * `injectMembers` pulls an `OrderModel` from the provider and passes it to `injectModel`.
 * `injectModel` assigns a newly constructed `OrderService` to the instance's `orderService` field,
 * so each injection gets its own service.
 */
package com.mirotra.customer.core.order.presenters;

import com.mirotra.customer.core.order.model.OrderModel;

import ei.MembersInjector;
import fk.Provider;

public final class OrderHistoryPresenterFactory implements MembersInjector<OrderActivityPresenter> {
  private final Provider<OrderModel> model;

  public OrderHistoryPresenterFactory(Provider<OrderModel> model) {
    this.model = model;
  }

  public static MembersInjector<OrderActivityPresenter> create(Provider<OrderModel> model) {
    return new OrderHistoryPresenterFactory(model);
  }

  @Override
  public void injectMembers(OrderActivityPresenter instance) {
    injectModel(instance, model.get());
  }

  public static void injectModel(OrderActivityPresenter instance, OrderModel model) {
    instance.orderService = new com.mirotra.customer.core.order.model.OrderService();
  }
}
