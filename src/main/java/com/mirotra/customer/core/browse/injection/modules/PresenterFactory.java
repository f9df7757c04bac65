/*
 * Supplies StoreListPresenter objects from a BrowsePresenterModule. BrowseFragmentComponentImpl
 * uses the static providePresenter, while get serves callers that hold a factory instance.
 */
package com.mirotra.customer.core.browse.injection.modules;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import fi.Factory;
import fi.Preconditions;

public final class PresenterFactory implements Factory<StoreListPresenter> {
    private final BrowsePresenterModule module;

    public PresenterFactory(final BrowsePresenterModule module) {
        this.module = module;
    }

    public static PresenterFactory create(BrowsePresenterModule module) {
        return new PresenterFactory(module);
    }

    /**
     * Delegates to createPresenter and checks the result for null, so each call yields a new
     * presenter.
     */
    public static StoreListPresenter providePresenter(BrowsePresenterModule instance) {
        return Preconditions
                .checkNotNull(instance.createPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StoreListPresenter get() {
        return providePresenter(module);
    }
}
