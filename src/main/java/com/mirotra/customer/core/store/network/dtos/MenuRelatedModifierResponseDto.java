package com.mirotra.customer.core.store.network.dtos;

import java.math.BigDecimal;
import java.util.List;

/**
 * An extra that can be added to a menu item, possibly with extras of its own (children);
 * viewNumber orders them on screen.
 */
public class MenuRelatedModifierResponseDto {
    public String relatedModifierId;
    public String name;
    public String description;
    public ImageDto image;
    public BigDecimal price;
    public BigDecimal priceWithPromo;
    public int quantity;
    public Integer viewNumber;
    public Integer stockQuantity;
    public BigDecimal netWeight;
    public BigDecimal multipliedKiloCalories;
    public BigDecimal multipliedProtein;
    public BigDecimal multipliedFat;
    public BigDecimal multipliedCarbohydrate;
    public List<MenuRelatedModifierResponseDto> children;

    public boolean hasStockLimit() {
        return stockQuantity != null;
    }

    public int getStockQuantity() {
        return stockQuantity != null ? stockQuantity : Integer.MAX_VALUE;
    }
}
