package com.mirotra.customer.core.homescreen.network.dto;

/**
 * Progress of a promo over a set of categories: how many are needed and how many were bought.
 */
public class RelevantSetCategoriesDto {
    public double qty;
    public double boughtQty;
}
