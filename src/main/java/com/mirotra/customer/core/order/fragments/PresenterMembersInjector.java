/*
 * Dagger members injector that sets the presenter field of an OrderHolderFragment. Each
 * injectMembers call takes a value from provider.get(), casts it to OrderScreenView and assigns it
 * through injectPresenter. The Object overload casts its argument first, so any other type throws
 * ClassCastException.
 */
package com.mirotra.customer.core.order.fragments;

import com.mirotra.customer.core.order.presenters.OrderScreenView;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector {

    private final Provider presenterProvider;

    public PresenterMembersInjector(Provider presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector create(Provider presenterProvider) {
        return new PresenterMembersInjector(presenterProvider);
    }

    public void injectMembers(OrderHolderFragment fragment) {
        injectPresenter(fragment, (OrderScreenView) presenterProvider.get());
    }

    public static void injectPresenter(OrderHolderFragment instance, OrderScreenView presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((OrderHolderFragment) instance);
    }
}
