/*
 * Gives a ShoppingCartFragment its OrderModel. injectMembers takes one from the provider's get and
 * writes it straight into the fragment's orderModel field. c is the untyped entry point and casts
 * its argument first.
 */
package com.mirotra.customer.core.store.fragments;

import com.mirotra.customer.core.order.model.OrderModel;

import ei.a_2;

public final class OrderModelInjector implements a_2 {
    private final fk.a_2 provider;

    public OrderModelInjector(fk.a_2 provider) {
        this.provider = provider;
    }

    public static a_2 create(fk.a_2 provider) {
        return new OrderModelInjector(provider);
    }

    public static void setOrder(ShoppingCartFragment shoppingCartFragment, OrderModel orderModel) {
        shoppingCartFragment.orderModel = orderModel;
    }

    public void injectMembers(ShoppingCartFragment instance) {
        setOrder(instance, (OrderModel) provider.get());
    }

    public void c(Object instance) {
        injectMembers((ShoppingCartFragment) instance);
    }
}
