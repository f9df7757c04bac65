package com.mirotra.customer.core.common.rx;

/**
 * The subscriptions that belong to one part of a screen's life (its view, its resumed time).
 */
public class SubscriptionGroup extends CompositeSubscription {
}
