/*
 * Injects a presenter into each payment activity, asking PaymentPresenterFactory for one from the
 * stored PaymentModule on every inject call. The Builder collects a PaymentModule and an
 * AppComponent and checks both in build. It then passes both to the private constructor, which
 * keeps only the module, in the field named appComponent.
 */
package com.mirotra.customer.core.payment.injection.component;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivityMembersInjector;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivityMembersInjector;
import fi.Preconditions;
import modules.PaymentModule;
import modules.PaymentPresenterFactory;

public final class PaymentComponentImpl implements PaymentComponent {
  private final PaymentModule appComponent;

  private PaymentComponentImpl(PaymentModule dependenciesParam, AppComponent appComponentParam) {
    this.appComponent = dependenciesParam;

  }

  public static Builder builder() {
    return new Builder();
  }



  @Override
  public void inject(MobilePaymentActivity activity) {
    injectMobilePaymentActivity(activity);
  }

  @Override
  public void inject(PaymentActivity activity) {
    injectPaymentActivity(activity);
  }

  /**
   * The factory is asked again on each call and nothing is cached here, so each injection gets
   * whatever providePresenter returns at that moment.
   */
  private MobilePaymentActivity injectMobilePaymentActivity(MobilePaymentActivity instance) {
   MobilePaymentActivityMembersInjector.injectPresenter(instance, PaymentPresenterFactory.providePresenter(appComponent));
    return instance;
  }

  private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
   // Same path as the mobile activity: both activities get their presenter from the one stored
   // module.
   PaymentActivityMembersInjector.injectPresenter(instance, PaymentPresenterFactory.providePresenter(appComponent));
    return instance;
  }

  public static final class Builder {
    private PaymentModule dependencies;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Each setter passes its value through checkNotNull at once; build then passes both through
     * checkBuilderRequirement before constructing the component.
     */
    public Builder dependencies(PaymentModule dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PaymentComponent build() {
      Preconditions.checkBuilderRequirement(dependencies, PaymentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PaymentComponentImpl(dependencies,  appComponent);
    }
  }
}
