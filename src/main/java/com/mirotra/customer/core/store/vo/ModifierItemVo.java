/*
 * Turns either kind of modifier DTO into one immutable set of display fields. Both public
 * constructors choose the promo price over the regular one and pass everything to the private
 * constructor, which only assigns. formatWeight and hasEnergyValues then read those fields for the
 * details screen.
 */
package com.mirotra.customer.core.store.vo;

import android.content.Context;

import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;

/**
 * A modifier (one of a group or an extra) as its details screen shows it; weights are in grams.
 */
public class ModifierItemVo {
    public final String name;
    public final String description;
    public final ImageDto image;
    /**
     * This is already the effective price: priceWithPromo when present, otherwise price. It is
     * null when both are null.
     */
    public final BigDecimal price;
    public final int quantity;
    public final BigDecimal netWeight;
    public final BigDecimal multipliedKiloCalories;
    public final BigDecimal multipliedProtein;
    public final BigDecimal multipliedFat;
    public final BigDecimal multipliedCarbohydrate;

    public ModifierItemVo(MenuRelatedModifierResponseDto m) {
        this(m.name, m.description, m.image, m.priceWithPromo != null ? m.priceWithPromo : m.price, m.quantity, m.netWeight,
                m.multipliedKiloCalories, m.multipliedProtein, m.multipliedFat, m.multipliedCarbohydrate);
    }

    public ModifierItemVo(MenuCommonModifierResponseDto m) {
        // A common modifier's quantity may be null and is stored as 0 in that case.
        this(m.name, m.description, m.image, m.priceWithPromo != null ? m.priceWithPromo : m.price, m.quantity != null ? m.quantity : 0,
                m.netWeight, m.multipliedKiloCalories, m.multipliedProtein, m.multipliedFat, m.multipliedCarbohydrate);
    }

    private ModifierItemVo(String name, String description, ImageDto image, BigDecimal price, int quantity, BigDecimal netWeight,
                           BigDecimal kiloCalories, BigDecimal protein, BigDecimal fat, BigDecimal carbohydrate) {
        this.name = name;
        this.description = description;
        this.image = image;
        this.price = price;
        this.quantity = quantity;
        this.netWeight = netWeight;
        this.multipliedKiloCalories = kiloCalories;
        this.multipliedProtein = protein;
        this.multipliedFat = fat;
        this.multipliedCarbohydrate = carbohydrate;
    }

    /**
     * "250 g", or "" without a weight.
     */
    public String formatWeight(Context context) {
        // signum is used because 0.00 has signum zero but does not equal BigDecimal.ZERO by
        // equals. A null or zero weight gives an empty string.
        if (netWeight == null || netWeight.signum() == 0) {
            return "";
        }
        // stripTrailingZeros with toPlainString turns 250.00 into "250" and 12.50 into "12.5", and
        // avoids exponent forms such as 2.5E+2.
        return netWeight.stripTrailingZeros().toPlainString() + " " + context.getString(R.string.uom_abreviation_g);
    }

    public boolean hasEnergyValues() {
        // True when at least one of the four nutrition values is present.
        return multipliedKiloCalories != null || multipliedProtein != null || multipliedFat != null || multipliedCarbohydrate != null;
    }
}
