/*
 * Implements Dagger's Factory for PromoPresenter; get and the static proxy both call
 * provideRepository on the module and pass the result to Preconditions with a message for null
 * results.
 */
package com.mirotra.customer.core.promo.injection.modules;

import dagger.internal.Factory;
import fi.Preconditions;
import presenters.PromoPresenter;

public final class PromoModule_ProvideRepositoryFactory implements Factory<PromoPresenter> {
  private final PromoModule module;

  public PromoModule_ProvideRepositoryFactory(PromoModule module) {
    this.module = module;
  }

  @Override
  public PromoPresenter get() {
    return proxyProvideRepository(module);
  }

  public static PromoModule_ProvideRepositoryFactory create(PromoModule module) {
    return new PromoModule_ProvideRepositoryFactory(module);
  }

  /**
   * Static, so PromoComponentImpl calls it with its module without creating a factory instance.
   */
  public static PromoPresenter proxyProvideRepository(PromoModule instance) {
    return Preconditions.c(instance.provideRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
