package com.mirotra.customer.core.order.network.dtos;

/** A tip option offered by the store, as a percent of the order. */
public class TipsValueDto {
    public int percentTipValue;
}
