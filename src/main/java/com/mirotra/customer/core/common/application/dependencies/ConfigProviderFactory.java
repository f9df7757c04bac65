/*
 * Yields ConfigProvider to the dependency graph by delegating to the AppModule it was constructed
 * with. The static create is an alternative to the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import api.ConfigProvider;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for ConfigProvider from the module.
 */
public final class ConfigProviderFactory implements Factory<ConfigProvider> {
  private final AppModule module;

  public ConfigProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConfigProvider get() {
    // Every get repeats the module lookup through the static method, which can also be called
    // without a factory instance.
    return provideConfigProvider(module);
  }

  public static ConfigProviderFactory create(AppModule module) {
    return new ConfigProviderFactory(module);
  }

  public static ConfigProvider provideConfigProvider(AppModule instance) {
    return Preconditions.c(instance.provideConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
