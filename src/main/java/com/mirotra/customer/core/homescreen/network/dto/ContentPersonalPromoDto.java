package com.mirotra.customer.core.homescreen.network.dto;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.List;

/**
 * A personal (cumulative) promo of the personal promo block, with its progress.
 */
public class ContentPersonalPromoDto {
    public String couponId;
    public String name;
    public String description;
    public ImageDto image;
    public double qtyPromo;
    public double boughQtyPromo;
    public double qty;
    public double boughQty;
    public List<RelevantSetCategoriesDto> relevantSetCategories;
    public RelevantSetItemsWithCommonQuantity relevantSetItemsWithCommonQuantity;
    public List<ElectronicCouponsViewOptionsDto> electronicCouponsViewOptions;

    /**
     * Drops empty entries from the lists, so their first entry is a real one.
     */
    public void prepare() {
        if (relevantSetCategories != null) {
            relevantSetCategories.removeIf(entry -> entry == null);
        }
        if (electronicCouponsViewOptions != null) {
            electronicCouponsViewOptions.removeIf(entry -> entry == null);
        }
    }
}
