package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.network.UnitsOfMeasure;

import java.math.BigDecimal;

/**
 * One choice of a modifier group (a sauce of "Sauces"), with its price and nutrition per portion.
 */
public class MenuCommonModifierResponseDto {
    public String modifierId;
    public String name;
    public String description;
    public ImageDto image;
    public BigDecimal price;
    public BigDecimal priceWithPromo;
    public Integer quantity;
    /**
     * The most portions of this choice; 0 for no limit.
     */
    public int maxNumberSelections;
    public Integer stockQuantity;
    public BigDecimal netWeight;
    public BigDecimal multipliedKiloCalories;
    public BigDecimal multipliedProtein;
    public BigDecimal multipliedFat;
    public BigDecimal multipliedCarbohydrate;
    public BigDecimal fiber, sugar, sodium, saturatedFat;
    public UnitsOfMeasure uom, volumeUom;
    public boolean energyHidden, nutritionHidden;

    public boolean hasStockLimit() {
        return stockQuantity != null;
    }

    public int getStockQuantity() {
        return stockQuantity != null ? stockQuantity : Integer.MAX_VALUE;
    }
}
