/*
 * Holds the five string keys that name the checkout funnel steps, from order type through address,
 * date and table to payment info; each value is its constant's name in lower case.
 */
package com.mirotra.customer.core.common.analytics.firebase;

/**
 * Steps of the checkout funnel, reported through Analytics.trackFunnelStep.
 */
public final class FunnelStep {
    public static final String FUNNEL_STEP_ORDER_TYPE = "funnel_step_order_type";
    public static final String FUNNEL_STEP_ADDRESS = "funnel_step_address";
    public static final String FUNNEL_STEP_DATE = "funnel_step_date";
    public static final String FUNNEL_STEP_TABLE = "funnel_step_table";
    public static final String FUNNEL_STEP_PAYMENT_INFO = "funnel_step_payment_info";
}
