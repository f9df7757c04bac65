package com.mirotra.customer.core.order.vo;

import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;

/** A placed order as the checkout screen shows it: number, amount and store. */
public class ShortHistoryOrderVo implements OrderSummary {
    public final String orderId;
    public final Long number;
    public final BigDecimal amount;
    public final StoreFullDto store;

    public ShortHistoryOrderVo(HistoryDetailedOrderDto dto) {
        orderId = dto.orderId;
        number = dto.number;
        amount = dto.amount;
        store = dto.store;
    }
}
