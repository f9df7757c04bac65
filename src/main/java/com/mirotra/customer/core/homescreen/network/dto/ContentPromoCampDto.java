package com.mirotra.customer.core.homescreen.network.dto;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * A promo of the promo block; itemId is the promo's coupon id.
 */
public class ContentPromoCampDto {
    public String itemId;
    public String name;
    public ImageDto imageDto;
}
