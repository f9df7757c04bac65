/*
 * Gives the dependency graph a ProfileService taken from the AppModule it was built with. The
 * create method is a static shorthand for the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.profile.api.ProfileService;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for ProfileService from the module.
 */
public final class ProfileServiceProvider implements Factory<ProfileService> {
  private final AppModule module;

  public ProfileServiceProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public ProfileService get() {
    // Every get repeats the module call through provideProfileService, so whether callers share
    // one service depends on the module.
    return provideProfileService(module);
  }

  public static ProfileServiceProvider create(AppModule module) {
    return new ProfileServiceProvider(module);
  }

  public static ProfileService provideProfileService(AppModule instance) {
    return Preconditions.c(instance.provideProfileService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
