/*
 * Maps one subscription object to another of the same type.
 */
package com.mirotra.customer.core.common.rx;

import zm.i_2;

public interface SubscriptionTransformer {
    i_2 transform(i_2 subscription);
}
