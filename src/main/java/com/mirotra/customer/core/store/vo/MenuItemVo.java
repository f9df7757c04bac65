/*
 * Wraps a MenuItemDto with the values the menu screens read. It decodes attribute marks from the
 * attributes bit field and computes starting prices that add the cheapest required modifier
 * choices. It also gives a quantity limit with an unlimited default and the stop-list unit, and it
 * checks whether nutrition data exists and whether there is anything to choose. getBasePrice and
 * getBasePromoPrice share lowest and differ only in which price they read.
 */
package com.mirotra.customer.core.store.vo;

import android.content.Context;

import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A menu item as the menu screens show it, in the store's currency.
 */
public class MenuItemVo extends MenuItemDto {
    /**
     * Marks of an item, one bit each in MenuItemDto.attributes.
     */
    public enum Attribute {
        /**
         * Bit values must stay distinct powers of two because getAttributes tests each one with a
         * bitwise AND. So attributes = 3 yields [NEW, POPULAR] and 2 yields [POPULAR].
         */
        NEW(1), POPULAR(2);

        private final int bit;

        Attribute(int bit) {
            this.bit = bit;
        }

        public int getTypeBitSettings() {
            return bit;
        }

        public String getTooltip() {
            return null;
        }

        public int getDrawableRes() {
            return 0;
        }
    }

    public MenuItemVo(MenuItemDto source) {
        super(source);
    }

    public String getDisplayName(Context context) {
        return name;
    }

    public List<Attribute> getAttributes() {
        // The list follows the enum's declaration order and is rebuilt on each call, so
        // isAttributesEmpty also rebuilds it.
        List<Attribute> result = new ArrayList<>();
        for (Attribute attribute : Attribute.values()) {
            if ((attributes & attribute.bit) != 0) {
                result.add(attribute);
            }
        }
        return result;
    }

    public boolean isAttributesEmpty() {
        return getAttributes().isEmpty();
    }

    public BigDecimal getPriceWithPromo() {
        return priceWithPromo;
    }

    /**
     * The lowest price the item can be ordered for: its price plus the cheapest choices of the
     * groups where a choice is required.
     */
    public BigDecimal getBasePrice() {
        return lowest(price, m -> m.price);
    }

    /**
     * Same sum as getBasePrice, but each promo price wins where present. For example, price 10
     * with promo 8 and a required group whose children cost 3 (no promo) and 2 (promo 1) gives 8 +
     * 1 = 9.
     */
    public BigDecimal getBasePromoPrice() {
        return lowest(priceWithPromo != null ? priceWithPromo : price,
                m -> m.priceWithPromo != null ? m.priceWithPromo : m.price);
    }

    private BigDecimal lowest(BigDecimal own, Function<MenuCommonModifierResponseDto, BigDecimal> priceOf) {
        // A null own price counts as zero, so an item without a price still sums its required
        // choices.
        BigDecimal total = own != null ? own : BigDecimal.ZERO;
        if (modifierGroups != null) {
            for (MenuCommonModifierGroupResponseDto group : modifierGroups) {
                // Optional groups (minSelections 0 or less) add nothing, and a group without
                // children is skipped instead of failing.
                if (group.minSelections <= 0 || group.children == null) {
                    continue;
                }
                BigDecimal cheapest = null;
                for (MenuCommonModifierResponseDto child : group.children) {
                    BigDecimal p = priceOf.apply(child);
                    // Null prices are ignored. If every child's price is null, the group adds
                    // nothing.
                    if (p != null && (cheapest == null || p.compareTo(cheapest) < 0)) {
                        cheapest = p;
                    }
                }
                if (cheapest != null) {
                    // The cheapest choice is counted minSelections times, so a group requiring 2
                    // with cheapest 1.50 adds 3.00.
                    total = total.add(cheapest.multiply(BigDecimal.valueOf(group.minSelections)));
                }
            }
        }
        return total;
    }

    public boolean hasQuantityLimit() {
        return quantityLimit != null;
    }

    public int getQuantityLimit() {
        // Integer.MAX_VALUE stands for no limit, so callers can compare quantities without
        // checking hasQuantityLimit first.
        return quantityLimit != null ? quantityLimit : Integer.MAX_VALUE;
    }

    public int getStopListUnitRes() {
        // Falls back to the uom_abreviation_ea string resource when the item has no unit of
        // measure.
        return uom != null ? uom.abbreviationRes : R.string.uom_abreviation_ea;
    }

    public boolean hasTags() {
        return tags != null && !tags.isEmpty();
    }

    public boolean hasNutritionFacts() {
        return multipliedKiloCalories != null || multipliedProtein != null || multipliedFat != null || multipliedCarbohydrate != null;
    }

    public boolean hasNutritionInfo() {
        return fiber != null || sugar != null || sodium != null || saturatedFat != null;
    }

    public boolean isEnergyHidden() {
        return energyHidden;
    }

    public boolean isNutritionHidden() {
        return nutritionHidden;
    }

    /**
     * True when there is nothing to choose: no extras, and no group offers more than one choice.
     */
    public boolean isSingleOption() {
        // Any related modifier means something can be picked, whatever the groups hold.
        if (relatedModifiers != null && !relatedModifiers.isEmpty()) {
            return false;
        }
        if (modifierGroups != null) {
            for (MenuCommonModifierGroupResponseDto group : modifierGroups) {
                // A group with zero or one child offers no real choice, so only a group with two
                // or more children returns false.
                if (group.children != null && group.children.size() > 1) {
                    return false;
                }
            }
        }
        return true;
    }
}
