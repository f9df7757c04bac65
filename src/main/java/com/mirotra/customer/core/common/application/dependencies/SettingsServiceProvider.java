/*
 * Dagger factory for SettingsService. DaggerAppComponent.getSettingsService calls the static
 * provideSettingsService on every access, so each caller gets a new SettingsServiceImpl, passed
 * through Preconditions.c with the null message.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Factory;
import fi.Preconditions;
import settings.SettingsService;

public final class SettingsServiceProvider implements Factory<SettingsService> {
  private final AppModule module;

  public SettingsServiceProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public SettingsService get() {
    return provideSettingsService(module);
  }

  public static SettingsServiceProvider create(AppModule module) {
    return new SettingsServiceProvider(module);
  }

  public static SettingsService provideSettingsService(AppModule instance) {
    return Preconditions.c(instance.provideSettingsService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
