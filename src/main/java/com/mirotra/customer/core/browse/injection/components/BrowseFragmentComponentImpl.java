/*
 * Injects a StoreListHolderFragment with a presenter. inject forwards to injectPresenter, which
 * asks PresenterFactory.providePresenter to build a presenter from the stored
 * BrowsePresenterModule and hands it to StoreListHolderFragmentMembersInjector. The component can
 * only be created through Builder, and browsePresenterModule must be called on it before build.
 */
package com.mirotra.customer.core.browse.injection.components;

import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragmentMembersInjector;
import com.mirotra.customer.core.browse.injection.modules.BrowsePresenterModule;
import com.mirotra.customer.core.browse.injection.modules.PresenterFactory;
import fi.Preconditions;

public final class BrowseFragmentComponentImpl implements BrowseFragmentComponent {
    private final BrowsePresenterModule module;

    /**
     * Each call builds a new presenter from the module, so two injections receive two separate
     * presenter instances.
     */
    private StoreListHolderFragment injectPresenter(StoreListHolderFragment instance) {
        StoreListHolderFragmentMembersInjector
                .injectPresenter(instance, PresenterFactory.providePresenter(module));
        return instance;
    }

    @Override
    public void inject(StoreListHolderFragment fragment) {
        injectPresenter(fragment);
    }

    private BrowseFragmentComponentImpl(final BrowsePresenterModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private BrowsePresenterModule module;

        public BrowseFragmentComponent build() {
            // The module has no default, so it must have been set
            Preconditions.checkBuilderRequirement(module, BrowsePresenterModule.class);
            return new BrowseFragmentComponentImpl(module);
        }

        /**
         * Returns the same builder so calls can be chained before build; a later call replaces the
         * module set by an earlier one.
         */
        public Builder browsePresenterModule(final BrowsePresenterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {
        }
    }
}
