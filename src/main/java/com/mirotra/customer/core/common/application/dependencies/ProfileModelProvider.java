/*
 * Supplies ProfileModel to the dependency graph by delegating to the AppModule stored at
 * construction. The static create wraps the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.profile.ProfileModel;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for ProfileModel from the module.
 */
public final class ProfileModelProvider implements Factory<ProfileModel> {
  private final AppModule module;

  public ProfileModelProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public ProfileModel get() {
    // No instance is stored: each get reaches the module's provideProfileModel anew through the
    // static method.
    return provideProfileModel(module);
  }

  public static ProfileModelProvider create(AppModule module) {
    return new ProfileModelProvider(module);
  }

  public static ProfileModel provideProfileModel(AppModule instance) {
    return Preconditions.c(instance.provideProfileModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
