/*
 * Dagger factory for TenantService. Each get() builds a new TenantService from AppModule through
 * Preconditions.c. DaggerAppComponent wraps create(module) with DoubleCheck.b in
 * tenantServiceProvider, which getTenantRepository and its aliases read.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Factory;
import fi.Preconditions;
import data.TenantService;

public final class TenantServiceProvider implements Factory<TenantService> {
  private final AppModule module;

  public TenantServiceProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public TenantService get() {
    return provideTenantService(module);
  }

  public static TenantServiceProvider create(AppModule module) {
    return new TenantServiceProvider(module);
  }

  public static TenantService provideTenantService(AppModule instance) {
    return Preconditions.c(instance.provideTenantService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
