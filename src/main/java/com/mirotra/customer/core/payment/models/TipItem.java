package com.mirotra.customer.core.payment.models;

import com.mirotra.customer.core.order.network.dtos.TipsValueDto;

import java.math.BigDecimal;

/** A tip choice: a percent of the order or a fixed amount the customer typed. */
public class TipItem {
    public Integer percent;
    public BigDecimal amount;
    public BigDecimal customAmount;
    public boolean selected;

    public TipItem(BigDecimal customAmount) {
        this.amount = customAmount;
        this.customAmount = customAmount;
    }

    public TipItem(int percent) {
        this.percent = percent;
    }

    public TipItem(TipsValueDto value) {
        this(value.percentTipValue);
    }
}
