package com.mirotra.customer.core.promo.network.dto;

import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * A promo as lists and menus show it; couponId identifies it.
 */
public class PromoLessDto implements Identifiable {
    public String couponId;
    public String name;
    public String description;
    public ImageDto imageDto;

    @Override
    public String getId() {
        return couponId;
    }
}
