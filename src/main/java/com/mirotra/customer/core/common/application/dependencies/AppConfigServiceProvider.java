/*
 * Supplies AppConfigService to the dependency graph by asking the AppModule it was built with. The
 * create method is a static shorthand for the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import appconfig.AppConfigService;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for AppConfigService from the module.
 */
public final class AppConfigServiceProvider implements Factory<AppConfigService> {
  private final AppModule module;

  public AppConfigServiceProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public AppConfigService get() {
    // Nothing is cached here: every get calls the module again through the static provide method
    // below.
    return provideAppConfigService(module);
  }

  public static AppConfigServiceProvider create(AppModule module) {
    return new AppConfigServiceProvider(module);
  }

  public static AppConfigService provideAppConfigService(AppModule instance) {
    return Preconditions.c(instance.provideAppConfigService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
