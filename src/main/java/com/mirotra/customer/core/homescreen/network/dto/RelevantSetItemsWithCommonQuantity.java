package com.mirotra.customer.core.homescreen.network.dto;

/**
 * Progress of a promo over a set of items counted together.
 */
public class RelevantSetItemsWithCommonQuantity {
    public double qty;
    public double boughtQty;
}
