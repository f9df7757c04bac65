/*
 * String constants used as analytics event names for two funnel steps.
 */
package com.mirotra.customer.core.common.analytics.firebase;

/**
 * Names of analytics events.
 */
public final class AnalyticsEvent {
    public static final String FUNNEL_STEP_REGISTRATION = "funnel_step_registration";
    public static final String FUNNEL_STEP_GIFT = "funnel_step_gift";
}
