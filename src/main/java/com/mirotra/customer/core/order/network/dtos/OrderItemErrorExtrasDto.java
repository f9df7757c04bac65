package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;

import java.math.BigDecimal;

/** Error extras naming an order line that is short in stock. */
public class OrderItemErrorExtrasDto extends BaseErrorExtrasDto {
    public String orderItemId;
    public BigDecimal availableValue;
}
