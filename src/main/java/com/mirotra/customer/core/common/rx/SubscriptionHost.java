package com.mirotra.customer.core.common.rx;

import zm.i_2;

/**
 * A screen that owns subscriptions and ends them with its view.
 */
public interface SubscriptionHost {
    i_2 addDisposable(i_2 subscription);
}
