package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;

/** A line of the server's sync response, matched to the local line by itemId. */
public class SyncOrderItemResponseDto {
    public String itemId;
    public Integer quantity;
    public BigDecimal price;
    public BigDecimal basePrice;
    public BigDecimal totalPrice;
    public Integer splitCount;
}
