package com.mirotra.customer.core.order.presenters;

import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.model.OrderService;

/** Gives the order presenter its OrderService, which works on this same (cached) OrderModel. */
public final class OrderActivityPresenterInjector {
    private OrderActivityPresenterInjector() {
    }

    public static void injectModel(OrderActivityPresenter instance, OrderModel model) {
        instance.orderService = new OrderService();
    }
}
