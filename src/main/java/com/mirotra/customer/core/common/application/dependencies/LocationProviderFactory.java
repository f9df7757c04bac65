/*
 * Gives the dependency graph a LocationProvider by calling the AppModule stored at construction.
 * The static create is equivalent to the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.location.LocationProvider;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for LocationProvider from the module.
 */
public final class LocationProviderFactory implements Factory<LocationProvider> {
  private final AppModule module;

  public LocationProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationProvider get() {
    // Each get delegates to the static provideLocationProvider, so the module's method runs once
    // per call and nothing is kept between calls.
    return provideLocationProvider(module);
  }

  public static LocationProviderFactory create(AppModule module) {
    return new LocationProviderFactory(module);
  }

  public static LocationProvider provideLocationProvider(AppModule instance) {
    return Preconditions.c(instance.provideLocationProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
