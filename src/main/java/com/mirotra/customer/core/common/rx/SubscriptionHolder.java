/*
 * Keeps subscriptions in a CompositeSubscription until unsubscribe; after that, any subscription
 * handed in is unsubscribed at once instead of kept.
 */
package com.mirotra.customer.core.common.rx;

import zm.i_2;

public class SubscriptionHolder {
    private CompositeSubscription subscription = new CompositeSubscription();

    /**
     * A second call does nothing, since the field is already null.
     */
    public void unsubscribe() {
        if (subscription != null) {
            subscription.b();
            subscription = null;
        }
    }

    public i_2 addSubscription(i_2 newSubscription) {
        if (subscription == null) {
            if (!newSubscription.a()) {
                newSubscription.b();
            }
        } else {
            subscription.add(newSubscription);
        }
        return newSubscription;
    }
}
