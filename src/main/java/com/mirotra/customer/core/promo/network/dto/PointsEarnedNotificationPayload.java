package com.mirotra.customer.core.promo.network.dto;

/**
 * The JSON payload of a points earned push.
 */
public class PointsEarnedNotificationPayload {
    public Integer pointsEarned;
}
