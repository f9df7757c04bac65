/*
 * Gives the dependency graph a CartRepository taken from the AppModule held since construction.
 * The create method only wraps the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import repositories.CartRepository;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for CartRepository from the module.
 */
public final class CartRepositoryProvider implements Factory<CartRepository> {
  private final AppModule module;

  public CartRepositoryProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public CartRepository get() {
    // No instance is stored: each call reaches the module's provideCartRepository anew, so whether
    // callers share one cart depends on the module.
    return provideCartRepository(module);
  }

  public static CartRepositoryProvider create(AppModule module) {
    return new CartRepositoryProvider(module);
  }

  public static CartRepository provideCartRepository(AppModule instance) {
    return Preconditions.c(instance.provideCartRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
