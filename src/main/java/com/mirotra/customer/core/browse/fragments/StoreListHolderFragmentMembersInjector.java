/*
 * Sets the presenter field of StoreListHolderFragment, taking the value from the provider passed
 * at construction each time injection runs.
 */
package com.mirotra.customer.core.browse.fragments;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

import ei.a_2;

public final class StoreListHolderFragmentMembersInjector implements a_2 {
    private final fk.a_2 presenterProvider;

    public StoreListHolderFragmentMembersInjector(fk.a_2 presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static a_2 create(fk.a_2 presenterProvider) {
        return new StoreListHolderFragmentMembersInjector(presenterProvider);
    }

    public void injectMembers(StoreListHolderFragment instance) {
        injectPresenter(instance, (StoreListPresenter) presenterProvider.get());
    }

    /**
     * Entry point for the generic interface; it casts the argument, so any other type fails with
     * ClassCastException.
     */
    @Override
    public void c(Object instance) {
        injectMembers((StoreListHolderFragment) instance);
    }

    /**
     * Writes the package-private field directly.
     */
    public static void injectPresenter(StoreListHolderFragment instance, StoreListPresenter presenter) {
        instance.presenter = presenter;
    }
}
