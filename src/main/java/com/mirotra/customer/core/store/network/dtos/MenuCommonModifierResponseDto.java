package com.mirotra.customer.core.store.network.dtos;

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
    public Integer stockQuantity;
    public BigDecimal netWeight;
    public BigDecimal multipliedKiloCalories;
    public BigDecimal multipliedProtein;
    public BigDecimal multipliedFat;
    public BigDecimal multipliedCarbohydrate;

    public boolean hasStockLimit() {
        return stockQuantity != null;
    }

    public int getStockQuantity() {
        return stockQuantity != null ? stockQuantity : Integer.MAX_VALUE;
    }
}
