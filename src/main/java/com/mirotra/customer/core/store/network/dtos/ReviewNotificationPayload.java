package com.mirotra.customer.core.store.network.dtos;

/**
 * Data of a push that asks for a review of an order.
 */
public class ReviewNotificationPayload {
    public String orderId;
    public String orderNumber;
}
