package com.mirotra.customer.core.order.push.payloads;

public class OrderStatusChangedPayload {
}
