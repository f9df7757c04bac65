package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.util.List;

/**
 * One service of a store (dine in, take out, delivery ...) and the payment types it accepts.
 */
public class ServiceTypeDto {
    public OrderDto.OrderType orderType;
    public Boolean isEnabled;
    public List<SupportedPaymentTypeDto> paymentTypes;
}
