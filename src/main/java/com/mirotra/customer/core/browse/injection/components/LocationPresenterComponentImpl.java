/*
 * Injects a StoreListPresenter with a LocationManager taken from an AppModule. inject forwards to
 * injectLocation, which fetches the manager through LocationManagerFactory.provideLocationManager
 * and passes it to StoreListPresenter_MembersInjector. Instances come from Builder, either
 * directly or through create. The module is optional because build substitutes a new AppModule
 * when none was set.
 */
package com.mirotra.customer.core.browse.injection.components;

import com.mirotra.customer.core.browse.injection.modules.AppModule;
import com.mirotra.customer.core.browse.injection.modules.LocationManagerFactory;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter_MembersInjector;
import fi.Preconditions;

public final class LocationPresenterComponentImpl implements PresenterComponent {
    private final AppModule module;

    /**
     * The module is asked for a manager on every call, and this component keeps no copy between
     * injections.
     */
    private StoreListPresenter injectLocation(StoreListPresenter instance) {
        StoreListPresenter_MembersInjector.injectLocationManager(instance, LocationManagerFactory.provideLocationManager(module));
        return instance;
    }

    @Override
    public void inject(StoreListPresenter presenter) {
        injectLocation(presenter);
    }

    private LocationPresenterComponentImpl(final AppModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds with no module set, so the component always gets a fresh default AppModule.
     */
    public static PresenterComponent create() {
        return new Builder().build();
    }

    public static final class Builder {
        private AppModule module;

        public PresenterComponent build() {
            // Falls back to a default module when none was supplied
            if (module == null) {
                this.module = new AppModule();
            }

            return new LocationPresenterComponentImpl(module);
        }

        public Builder setModule(final AppModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        private Builder() {
        }
    }
}
