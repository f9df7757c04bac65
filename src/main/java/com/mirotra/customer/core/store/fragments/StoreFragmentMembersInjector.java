/*
 * Sets the orderManager and presenter fields of a MenuHolderFragment, taking values from two
 * providers held since construction; the static inject helpers let each field be set directly
 * without a provider.
 */
package com.mirotra.customer.core.store.fragments;

import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

import ei.a_2;

public final class StoreFragmentMembersInjector implements a_2 {
    private final fk.a_2 orderModelProvider;
    private final fk.a_2 presenterProvider;

    public StoreFragmentMembersInjector(fk.a_2 orderModelProvider, fk.a_2 presenterProvider) {
        this.orderModelProvider = orderModelProvider;
        this.presenterProvider = presenterProvider;
    }

    public static a_2 create(fk.a_2 orderModelProvider, fk.a_2 presenterProvider) {
        return new StoreFragmentMembersInjector(orderModelProvider, presenterProvider);
    }

    public static void injectOrderModel(MenuHolderFragment instance, OrderModel orderModel) {
        instance.orderManager = orderModel;
    }

    public static void injectPresenter(MenuHolderFragment instance, StoreMenuPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Calls get() on each provider per injection, so each fragment receives whatever the providers
     * return at that moment.
     */
    public void injectMembers(MenuHolderFragment instance) {
        injectOrderModel(instance, (OrderModel) this.orderModelProvider.get());
        injectPresenter(instance, (StoreMenuPresenter) this.presenterProvider.get());
    }

    /**
     * Untyped entry point of the a_2 interface; the cast throws ClassCastException for anything
     * other than a MenuHolderFragment.
     */
    public void c(Object instance) {
        injectMembers((MenuHolderFragment) instance);
    }
}
