/*
 * Computes an order item's nutrition totals for kilocalories, protein, carbohydrate and fat from a
 * menu item and the modifiers chosen for it, and writes formatted results back onto the order
 * item. calculateTotals takes each base nutrient from the menu item and scales it by the order
 * item's weight when the item is weightable. It then resolves every ordered modifier against the
 * menu item's modifier groups through findModifier, and adds that modifier's per-nutrient value
 * times its quantity through accumulateNutrient. sumOrNull joins the base and modifier parts, and
 * the singleton instance carries the private helpers that the static entry point calls.
 */
package com.mirotra.customer.core.common.helpers;

import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;

import java.math.BigDecimal;

import jk.r_2;

import kotlin.jvm.internal.Intrinsics;

public final class NutritionCalculator {

    /**
     * Single shared instance; the static calculateTotals reaches the private helpers through it,
     * and the private constructor keeps it the only one.
     */
    public static final NutritionCalculator instance;
    public static final int defaultValue = 0;

    static {
        NutritionCalculator r0 = new NutritionCalculator();
        instance = r0;
    }

    /**
     * Adds one modifier's value for the named nutrient, multiplied by quantity, to the running
     * total. Only MenuCommonModifierResponseDto and MenuRelatedModifierResponseDto are read, and
     * only the four field names used by calculateTotals match; any other object type or name, or a
     * null nutrient value, adds zero. Example: running total 10, modifier protein 3, quantity 2
     * gives 10 + 3 × 2 = 16.
     */
    private final BigDecimal accumulateNutrient(BigDecimal accumulatedValue,
                                                Object modifier,
                                                String nutrientField,
                                                int quantity) {
        BigDecimal modifierValue = BigDecimal.ZERO;

        if (modifier instanceof MenuCommonModifierResponseDto) {
            switch (nutrientField) {
                case "kiloCalories":
                    modifierValue = ((MenuCommonModifierResponseDto) modifier).multipliedKiloCalories;
                    modifierValue = modifierValue != null ? modifierValue : BigDecimal.ZERO;
                    break;
                case "protein":
                    modifierValue = ((MenuCommonModifierResponseDto) modifier).multipliedProtein;
                    modifierValue = modifierValue != null ? modifierValue : BigDecimal.ZERO;
                    break;
                case "carbohydrate":
                    modifierValue = ((MenuCommonModifierResponseDto) modifier).multipliedCarbohydrate;
                    modifierValue = modifierValue != null ? modifierValue : BigDecimal.ZERO;
                    break;
                case "fat":
                    modifierValue = ((MenuCommonModifierResponseDto) modifier).multipliedFat;
                    modifierValue = modifierValue != null ? modifierValue : BigDecimal.ZERO;
                    break;
            }
        } else if (modifier instanceof MenuRelatedModifierResponseDto) {
            switch (nutrientField) {
                case "kiloCalories":
                    modifierValue = ((MenuRelatedModifierResponseDto) modifier).multipliedKiloCalories;
                    modifierValue = modifierValue != null ? modifierValue : BigDecimal.ZERO;
                    break;
                case "protein":
                    modifierValue = ((MenuRelatedModifierResponseDto) modifier).multipliedProtein;
                    modifierValue = modifierValue != null ? modifierValue : BigDecimal.ZERO;
                    break;
                case "carbohydrate":
                    modifierValue = ((MenuRelatedModifierResponseDto) modifier).multipliedCarbohydrate;
                    modifierValue = modifierValue != null ? modifierValue : BigDecimal.ZERO;
                    break;
                case "fat":
                    modifierValue = ((MenuRelatedModifierResponseDto) modifier).multipliedFat;
                    modifierValue = modifierValue != null ? modifierValue : BigDecimal.ZERO;
                    break;
            }
        }

        // A quantity of 0 leaves the running total unchanged.
        return accumulatedValue.add(modifierValue.multiply(BigDecimal.valueOf(quantity)));
    }

    /**
     * Fills the four total fields of orderItem; a null argument makes Intrinsics throw before
     * anything is computed. Worked kilocalorie example: menu item 200, weightable with weight 1.5
     * gives 300; one modifier of 50 ordered twice adds 100; the stored total is the formatted 400.
     * A nutrient the menu item lacks stays null in the base, so only the modifier part counts for
     * it.
     */
    public static final void calculateTotals(MenuItemDto menuItemDto, OrderItem orderItem) {
        Intrinsics.checkNotNullParameter(menuItemDto, "menuItemDto");
        Intrinsics.checkNotNullParameter(orderItem, "orderItem");

        // The factor is fixed at 1, so multiplying by it keeps each value, and a null base stays
        // null rather than becoming zero.
        BigDecimal quantity = BigDecimal.valueOf(1);
        BigDecimal baseKiloCalories = menuItemDto.multipliedKiloCalories != null
                ? menuItemDto.multipliedKiloCalories.multiply(quantity)
                : null;
        BigDecimal baseProtein = menuItemDto.multipliedProtein != null
                ? menuItemDto.multipliedProtein.multiply(quantity)
                : null;
        BigDecimal baseCarbohydrate = menuItemDto.multipliedCarbohydrate != null
                ? menuItemDto.multipliedCarbohydrate.multiply(quantity)
                : null;
        BigDecimal baseFat = menuItemDto.multipliedFat != null
                ? menuItemDto.multipliedFat.multiply(quantity)
                : null;

        // Weight scales only the base values; modifier contributions below are added unscaled.
        // Without the weightable flag, or with a null weight, the per-item base is used as is.
        if (menuItemDto.weightable && orderItem.weight != null) {
            baseKiloCalories = baseKiloCalories != null
                    ? baseKiloCalories.multiply(orderItem.weight)
                    : null;
            baseProtein = baseProtein != null
                    ? baseProtein.multiply(orderItem.weight)
                    : null;
            baseCarbohydrate = baseCarbohydrate != null
                    ? baseCarbohydrate.multiply(orderItem.weight)
                    : null;
            baseFat = baseFat != null
                    ? baseFat.multiply(orderItem.weight)
                    : null;
        }

        // Modifier sums start at zero, unlike the base values, so a modifier total is never null.
        BigDecimal modifierKiloCalories = BigDecimal.ZERO;
        BigDecimal modifierProtein = BigDecimal.ZERO;
        BigDecimal modifierCarbohydrate = BigDecimal.ZERO;
        BigDecimal modifierFat = BigDecimal.ZERO;

        // Common and related modifier requests are walked in one loop through r_2.m0, with r_2.n()
        // passed in place of either list when it is null.
        for (OrderingModifierRequestDto modifier : r_2.m0(
                orderItem.commonModifiers != null ? orderItem.commonModifiers : r_2.n(),
                orderItem.relatedModifiers != null ? orderItem.relatedModifiers : r_2.n()
        )) {
            NutritionCalculator calculator = instance;
            String modifierId = modifier.modifierId;
            // A request with a null modifierId makes this check throw NullPointerException, which
            // aborts the whole calculation before any total is written.
            Intrinsics.checkNotNullExpressionValue(modifierId, "modifierId");

            // Ids that match no modifier on the menu item are skipped and contribute nothing.
            Object matchingModifier = calculator.findModifier(modifierId, menuItemDto);

            if (matchingModifier != null) {
                // A missing quantity counts as one unit.
                int qty = modifier.quantity != null
                        ? modifier.quantity
                        : 1;

                modifierKiloCalories = calculator.accumulateNutrient(modifierKiloCalories,
                        matchingModifier, "kiloCalories", qty);
                modifierProtein = calculator.accumulateNutrient(modifierProtein,
                        matchingModifier, "protein", qty);
                modifierCarbohydrate = calculator.accumulateNutrient(modifierCarbohydrate,
                        matchingModifier, "carbohydrate", qty);
                modifierFat = calculator.accumulateNutrient(modifierFat,
                        matchingModifier, "fat", qty);
            }
        }

        // Multiplying by the same fixed factor of 1 leaves the modifier sums unchanged.
        BigDecimal modifierTotalKiloCalories = modifierKiloCalories.multiply(quantity);
        BigDecimal modifierTotalProtein = modifierProtein.multiply(quantity);
        BigDecimal modifierTotalCarbohydrate = modifierCarbohydrate.multiply(quantity);
        BigDecimal modifierTotalFat = modifierFat.multiply(quantity);

        NutritionCalculator calculator = instance;
        // Each stored total is base plus modifier sum, combined through sumOrNull and formatted by
        // DateFormatter.formatAmount with true; all four fields are written together only after
        // every modifier has been processed.
        orderItem.totalKiloCalories = DateFormatter.formatAmount(
                calculator.sumOrNull(baseKiloCalories, modifierTotalKiloCalories), true);
        orderItem.totalProtein = DateFormatter.formatAmount(
                calculator.sumOrNull(baseProtein, modifierTotalProtein), true);
        orderItem.totalCarbohydrate = DateFormatter.formatAmount(
                calculator.sumOrNull(baseCarbohydrate, modifierTotalCarbohydrate), true);
        orderItem.totalFat = DateFormatter.formatAmount(
                calculator.sumOrNull(baseFat, modifierTotalFat), true);
    }

    /**
     * Looks up a modifier by id, first among the children of modifierGroups compared on
     * modifierId, then among the children of relatedModifiers compared on relatedModifierId. The
     * first match wins, so an id present in both is treated as a common modifier; null groups or
     * null child lists are skipped, and no match returns null.
     */
    private final Object findModifier(String modifierId, MenuItemDto menuItem) {
        if (menuItem.modifierGroups != null) {

            for (MenuCommonModifierGroupResponseDto group : menuItem.modifierGroups) {
                if (group.children != null) {
                    for (MenuCommonModifierResponseDto child : group.children) {
                        if (Intrinsics.areEqual(child.modifierId, modifierId)) {
                            return child;
                        }
                    }
                }
            }
        }

        if (menuItem.relatedModifiers != null) {
            for (MenuRelatedModifierResponseDto group : menuItem.relatedModifiers) {
                if (group.children != null) {
                    for (MenuRelatedModifierResponseDto child : group.children) {
                        if (Intrinsics.areEqual(child.relatedModifierId, modifierId)) {
                            return child;
                        }
                    }
                }
            }
        }

        return null;
    }

    // Sums the non-null values; a sum that is not positive yields null.
    private final BigDecimal sumOrNull(BigDecimal value1, BigDecimal value2) {
        BigDecimal result = BigDecimal.ZERO;
        for (BigDecimal value : (Iterable<BigDecimal>) r_2.q(value1, value2)) {
            result = result.add(value);
        }

        // Example: a null base with modifiers summing to 0 gives 0 and therefore null, while a
        // base of 200 with modifiers of 0 gives 200.
        return result.compareTo(BigDecimal.ZERO) > 0 ? result : null;
    }

    private NutritionCalculator() {
    }
}
