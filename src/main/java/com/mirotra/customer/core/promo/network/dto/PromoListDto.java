package com.mirotra.customer.core.promo.network.dto;

/**
 * An item of the filtered promo list.
 */
public class PromoListDto extends PromoLessDto {
}
