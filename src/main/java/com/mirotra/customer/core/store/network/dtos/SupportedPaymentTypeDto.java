/*
 * Names one payment type that a store or one of its services accepts.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

public class SupportedPaymentTypeDto {
    public OrderDto.PaymentType paymentType;
}
