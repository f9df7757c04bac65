/*
 * Holds a store menu item as received, with lookups over its two kinds of modifier: flat groups of
 * choices and a tree of extras. findGroupModifier scans each group's choices, findRelatedModifier
 * recurses through the extras depth first, and getModifierName tries the groups before the extras.
 * The copy constructor gives callers a separate item object whose list and object fields still
 * point at the source's data. The stock helpers let callers compare counts without null checks.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.Allergen;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;

import java.math.BigDecimal;
import java.util.List;

/**
 * An item of a store's menu with its prices, modifiers, nutrition and stock. A null
 * stockQuantity means the stock is not tracked.
 */
public class MenuItemDto {
    public String menuItemId;
    public String name;
    public String description;
    public String categoryName;
    public ImageDto image;
    public List<ImageDto> images;
    public BigDecimal price;
    public BigDecimal priceWithPromo;
    public BigDecimal priceOverride;
    public BigDecimal defaultAmount;
    public BigDecimal pointsQuota;
    public int quantity;
    public Integer quantityLimit;
    /**
     * Null means untracked. getStockQuantity maps null to Integer.MAX_VALUE so that a test such as
     * quantity < getStockQuantity() passes without a null check.
     */
    public Integer stockQuantity;
    public boolean weightable;
    public UnitsOfMeasure uom;
    public UnitsOfMeasure volumeUom;
    public BigDecimal netWeight;
    public List<Allergen> allergens;
    public List<TagsDto> tags;
    public int attributes;
    public AwardsInfo awardsInfo;
    /**
     * The store's currency, set by the screens that show the item.
     */
    public AvailableCurrency currency;
    public boolean energyHidden;
    public boolean nutritionHidden;
    public BigDecimal multipliedKiloCalories;
    public BigDecimal multipliedProtein;
    public BigDecimal multipliedFat;
    public BigDecimal multipliedCarbohydrate;
    public BigDecimal fiber;
    public BigDecimal sugar;
    public BigDecimal sodium;
    public BigDecimal saturatedFat;
    public List<MenuCommonModifierGroupResponseDto> modifierGroups;
    public List<MenuRelatedModifierResponseDto> relatedModifiers;

    /**
     * A promo discount that applies to the item and its modifiers, in percent.
     */
    public static class AwardsInfo {
        public BigDecimal discountPercent;
    }

    public MenuItemDto() {
    }

    /**
     * A shallow copy: every reference field (lists, images, awardsInfo, prices, currency) is the
     * same object as in the source. So changing a modifier group's quantity through the copy also
     * changes the source. Only the primitives, and reassigning a field to a new list or object,
     * stay independent.
     */
    public MenuItemDto(MenuItemDto source) {
        menuItemId = source.menuItemId;
        name = source.name;
        description = source.description;
        categoryName = source.categoryName;
        image = source.image;
        images = source.images;
        price = source.price;
        priceWithPromo = source.priceWithPromo;
        priceOverride = source.priceOverride;
        defaultAmount = source.defaultAmount;
        pointsQuota = source.pointsQuota;
        quantity = source.quantity;
        quantityLimit = source.quantityLimit;
        stockQuantity = source.stockQuantity;
        weightable = source.weightable;
        uom = source.uom;
        volumeUom = source.volumeUom;
        netWeight = source.netWeight;
        allergens = source.allergens;
        tags = source.tags;
        attributes = source.attributes;
        awardsInfo = source.awardsInfo;
        currency = source.currency;
        energyHidden = source.energyHidden;
        nutritionHidden = source.nutritionHidden;
        multipliedKiloCalories = source.multipliedKiloCalories;
        multipliedProtein = source.multipliedProtein;
        multipliedFat = source.multipliedFat;
        multipliedCarbohydrate = source.multipliedCarbohydrate;
        fiber = source.fiber;
        sugar = source.sugar;
        sodium = source.sodium;
        saturatedFat = source.saturatedFat;
        modifierGroups = source.modifierGroups;
        relatedModifiers = source.relatedModifiers;
    }

    public boolean isStockLimited() {
        return stockQuantity != null;
    }

    /**
     * Examples: stockQuantity 3 gives 3, and null gives Integer.MAX_VALUE, which is larger than
     * any int quantity.
     */
    public int getStockQuantity() {
        return stockQuantity != null ? stockQuantity : Integer.MAX_VALUE;
    }

    public List<MenuRelatedModifierResponseDto> getRelatedModifiers() {
        return relatedModifiers;
    }

    public boolean hasNoModifiers() {
        // True only when both lists are null or empty. One group, even one with no children, makes
        // it false.
        return (modifierGroups == null || modifierGroups.isEmpty()) && (relatedModifiers == null || relatedModifiers.isEmpty());
    }

    /**
     * The item's extra with the id, at any depth, or null.
     */
    public MenuRelatedModifierResponseDto findRelatedModifier(String modifierId) {
        return findRelated(relatedModifiers, modifierId);
    }

    /**
     * A pre-order, depth-first search: each extra is tested before its children, and a later
     * sibling is reached only after the whole subtree of an earlier one. When an id occurs twice,
     * the first one reached wins. Entries with a null id never match, and a null modifierId
     * matches nothing.
     */
    private static MenuRelatedModifierResponseDto findRelated(List<MenuRelatedModifierResponseDto> modifiers, String modifierId) {
        if (modifiers != null) {
            for (MenuRelatedModifierResponseDto modifier : modifiers) {
                if (modifier.relatedModifierId != null && modifier.relatedModifierId.equals(modifierId)) {
                    return modifier;
                }
                MenuRelatedModifierResponseDto child = findRelated(modifier.children, modifierId);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * The choice of one of the item's groups with the id, or null.
     */
    public MenuCommonModifierResponseDto findGroupModifier(String modifierId) {
        // Groups and their choices are scanned in list order, and the first matching choice wins
        // if two groups share an id. Groups with a null children list are skipped.
        if (modifierGroups != null) {
            for (MenuCommonModifierGroupResponseDto group : modifierGroups) {
                if (group.children != null) {
                    for (MenuCommonModifierResponseDto child : group.children) {
                        if (child.modifierId != null && child.modifierId.equals(modifierId)) {
                            return child;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The name of the item's modifier (common or related) with the id, or "".
     */
    public String getModifierName(String modifierId) {
        MenuCommonModifierResponseDto common = findGroupModifier(modifierId);
        // The extras tree is searched only when no group choice matches, so an id present in both
        // resolves to the group choice. A match whose name is null yields null, not the empty
        // string.
        MenuRelatedModifierResponseDto related = common == null ? findRelatedModifier(modifierId) : null;
        return common != null ? common.name : related != null ? related.name : "";
    }
}
