package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.network.UnitsOfMeasure;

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
    public int minQuantity;
    public int maxQuantity;
    public Integer viewNumber;
    public Integer stockQuantity;
    public BigDecimal netWeight;
    public BigDecimal multipliedKiloCalories;
    public BigDecimal multipliedProtein;
    public BigDecimal multipliedFat;
    public BigDecimal multipliedCarbohydrate;
    public BigDecimal fiber, sugar, sodium, saturatedFat;
    public UnitsOfMeasure uom, volumeUom;
    public boolean energyHidden, nutritionHidden;
    public List<MenuRelatedModifierResponseDto> children;

    public boolean hasStockLimit() {
        return stockQuantity != null;
    }

    public int getStockQuantity() {
        return stockQuantity != null ? stockQuantity : Integer.MAX_VALUE;
    }

    /**
     * The most portions of this extra per item; 0 for no limit.
     */
    public int getMaxQuantity() {
        return maxQuantity;
    }

    /**
     * True while one more portion fits both the limit and the stock.
     */
    public boolean isLimited() {
        return (maxQuantity <= 0 || quantity < maxQuantity) && quantity < getStockQuantity();
    }
}
