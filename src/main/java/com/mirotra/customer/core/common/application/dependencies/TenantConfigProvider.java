/*
 * Gives the dependency graph a TenantConfig by delegating to the AppModule given at construction.
 * The static create wraps the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.common.services.TenantConfig;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for TenantConfig from the module.
 */
public final class TenantConfigProvider implements Factory<TenantConfig> {
  private final AppModule module;

  public TenantConfigProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public TenantConfig get() {
    // Every get asks the module anew through provideTenantConfig, so any sharing of one config
    // depends on the module.
    return provideTenantConfig(module);
  }

  public static TenantConfigProvider create(AppModule module) {
    return new TenantConfigProvider(module);
  }

  public static TenantConfig provideTenantConfig(AppModule instance) {
    return Preconditions.c(instance.provideTenantConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
