/*
 * Supplies a MobilePaymentActivity with its PaymentPresenter: injectMembers takes one presenter
 * from the Provider and writes it straight into the activity's package-visible presenter field
 * through injectPresenter.
 */
package com.mirotra.customer.core.payment.activities;

import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MobilePaymentActivityMembersInjector implements MembersInjector<MobilePaymentActivity> {
  private final Provider<PaymentPresenter> presenterProvider;

  public MobilePaymentActivityMembersInjector(Provider<PaymentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MobilePaymentActivity> create(
      Provider<PaymentPresenter> presenterProvider) {
    return new MobilePaymentActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MobilePaymentActivity instance) {
    // Calls get() once per injection, so whether instances are shared depends on how the provider
    // is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MobilePaymentActivity instance, PaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}
