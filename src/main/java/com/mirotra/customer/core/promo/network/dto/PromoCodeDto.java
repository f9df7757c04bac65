package com.mirotra.customer.core.promo.network.dto;

/**
 * A promo code given to the customer; daysOfValidity is null when it does not expire.
 */
public class PromoCodeDto {
    public String promoCode;
    public Integer daysOfValidity;
}
