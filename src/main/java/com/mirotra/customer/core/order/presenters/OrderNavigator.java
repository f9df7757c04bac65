package com.mirotra.customer.core.order.presenters;

/** Told by the order presenter when the order's payment has changed. */
public interface OrderNavigator {
    void onPaymentChanged();
}
