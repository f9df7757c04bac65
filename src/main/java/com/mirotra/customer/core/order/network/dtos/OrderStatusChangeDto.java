package com.mirotra.customer.core.order.network.dtos;

import java.util.Date;

/** One step of an order's status history. */
public class OrderStatusChangeDto {
    public OrderDto.OrderStatuses orderStatus;
    public OrderDto.PaymentStatus payStatus;
    public Date created;
}
