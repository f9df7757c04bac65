/*
 * Supplies LocationManager instances from an AppModule, either through the static
 * provideLocationManager or through get on a factory object bound to one module.
 */
package com.mirotra.customer.core.browse.injection.modules;

import android.location.LocationManager;
import fi.Factory;
import fi.Preconditions;

public final class LocationManagerFactory implements Factory<LocationManager> {
    private final AppModule module;

    public LocationManagerFactory(final AppModule module) {
        this.module = module;
    }

    public static LocationManagerFactory create(AppModule module) {
        return new LocationManagerFactory(module);
    }

    /**
     * The module's result is passed through checkNotNull, with a message stating that this
     * provider may not return null.
     */
    public static LocationManager provideLocationManager(AppModule instance) {
        return Preconditions
                .checkNotNull(instance.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocationManager get() {
        return provideLocationManager(module);
    }
}
