package com.mirotra.customer.core.order.push.payloads;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

/** Data of an order-status push: a new order status or a new payment status, with a reason. */
public class OrderStatusChangedPayload {
    public String orderId;
    public Long orderNumber;
    public OrderDto.OrderStatuses status;
    public OrderDto.PaymentStatus payStatus;
    public String reason;
}
