/*
 * Injects an OrderModel into an OrderItemsAdapter. injectMembers takes the value from the provider
 * passed to create or to the constructor, casts it to OrderModel and stores it in the adapter's
 * orderManager field. c takes an untyped instance, casts it to OrderItemsAdapter and does the
 * same.
 */
package com.mirotra.customer.core.store.adapters;

import com.mirotra.customer.core.order.model.OrderModel;

public final class ItemMembersInjector implements ei.a_2 {
    private final fk.a_2 provider;

    public ItemMembersInjector(fk.a_2 provider) {
        this.provider = provider;
    }

    public static ei.a_2 create(fk.a_2 provider) {
        return new ItemMembersInjector(provider);
    }

    public static void setItem(OrderItemsAdapter instance, OrderModel item) {
        instance.orderManager = item;
    }

    public void injectMembers(OrderItemsAdapter instance) {
        setItem(instance, (OrderModel) provider.get());
    }

    public void c(Object instance) {
        injectMembers((OrderItemsAdapter) instance);
    }
}
