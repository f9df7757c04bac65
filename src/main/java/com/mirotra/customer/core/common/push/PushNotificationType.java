package com.mirotra.customer.core.common.push;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The "type" of a push message and the handler that shows it. A "simple" message about an event
 * (its payload has an eventId) opens that event; any other opens the main screen.
 */
public enum PushNotificationType {
    @SerializedName("order_status_changed") ORDER_STATUS_CHANGED,
    @SerializedName("order_refund") ORDER_REFUND,
    @SerializedName("order_review") ORDER_REVIEW,
    @SerializedName("points_earned") POINTS_EARNED,
    @SerializedName("promocode") PROMO_CODE,
    @SerializedName("simple") SIMPLE;

    public PushNotificationHandler createNotificationBuilder(Map<String, String> data, Context context) {
        switch (this) {
            case ORDER_STATUS_CHANGED:
            case ORDER_REFUND:
                return new OrderStatusNotification(data, context, this);
            case ORDER_REVIEW:
                return new OrderReviewNotification(data, context);
            case POINTS_EARNED:
                return new PointsEarnedNotification(data, context);
            case PROMO_CODE:
                return new PromoCodeNotification(data, context);
            default:
                return String.valueOf(data.get("payload")).contains("\"eventId\"") ? new SimpleMessageNotification(data, context) : new SimpleMainNotification(data, context);
        }
    }
}
