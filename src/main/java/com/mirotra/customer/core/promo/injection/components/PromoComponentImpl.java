/*
 * Hand-written promo injection component: the builder requires a PromoModule, and inject asks that
 * module, through the factory's static proxy, for a new PromoPresenter and hands it to
 * PromoFragmentMembersInjector. No presenter is kept between calls, so each inject call gives the
 * fragment a fresh one.
 */
package com.mirotra.customer.core.promo.injection.components;

import com.mirotra.customer.core.promo.fragments.PromoFragment;
import com.mirotra.customer.core.promo.fragments.PromoFragmentMembersInjector;
import com.mirotra.customer.core.promo.injection.modules.PromoModule;
import com.mirotra.customer.core.promo.injection.modules.PromoModule_ProvideRepositoryFactory;

import fi.Preconditions;

public final class PromoComponentImpl implements PromoComponent {
  private final PromoModule promoModule;

  private PromoComponentImpl(PromoModule promoModuleParam) {
    this.promoModule = promoModuleParam;
  }

  public static PromoComponentBuilder builder() {
    return new PromoComponentImpl.PromoComponentBuilder();
  }

  @Override
  public void inject(PromoFragment promoFragment) {
    this.injectMembers(promoFragment);
  }

  private PromoFragment injectMembers(PromoFragment promoFragmentParam) {
    PromoFragmentMembersInjector.injectPresenter(promoFragmentParam, PromoModule_ProvideRepositoryFactory.proxyProvideRepository(this.promoModule));
    return promoFragmentParam;
  }

  /**
   * Has a private constructor; instances come only from PromoComponentImpl.builder().
   */
  public static final class PromoComponentBuilder {
    private PromoModule promoModule;

    private PromoComponentBuilder() {
    }

    public PromoComponentBuilder promoModule(PromoModule promoModule) {
      this.promoModule = Preconditions.b(promoModule);
      return this;
    }

    /**
     * checkBuilderRequirement stops the build when promoModule was never supplied, so a built
     * component always has a module.
     */
    public PromoComponent build() {
      Preconditions.checkBuilderRequirement(this.promoModule, PromoModule.class);
      return new PromoComponentImpl(this.promoModule);
    }
  }
}
