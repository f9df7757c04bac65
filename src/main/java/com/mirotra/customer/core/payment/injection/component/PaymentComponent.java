/*
 * Declares member-injection entry points for the two payment activities; PaymentComponentImpl
 * fills in each activity's presenter.
 */
package com.mirotra.customer.core.payment.injection.component;

import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivity;

@yg.a_2
public interface PaymentComponent {
  void inject(MobilePaymentActivity activity);
  void inject(PaymentActivity activity);
}
