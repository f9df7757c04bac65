package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;

import java.math.BigDecimal;

/** Error extras naming a modifier of an order line that is short in stock. */
public class OrderModifierErrorExtrasDto extends BaseErrorExtrasDto {
    public String orderItemId;
    public String originalModifierId;
    public BigDecimal availableValue;
}
