/*
 * Hands AuthService to the dependency graph from the AppModule given at construction. The static
 * create builds the same object as the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import com.mirotra.customer.core.auth.network.AuthService;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for AuthService from the module.
 */
public final class AuthServiceProvider implements Factory<AuthService> {
  private final AppModule module;

  public AuthServiceProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public AuthService get() {
    // Each get goes through provideAuthService, so the module is asked again on every call and
    // this class keeps no instance.
    return provideAuthService(module);
  }

  public static AuthServiceProvider create(AppModule module) {
    return new AuthServiceProvider(module);
  }

  public static AuthService provideAuthService(AppModule instance) {
    return Preconditions.c(instance.provideAuthService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
