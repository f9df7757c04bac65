package com.mirotra.customer.core.store.network.dtos;

import java.util.List;

/**
 * A menu item offered as a gift by a promo and the quantity of it chosen.
 */
public class AvailableGiftItemResponseDto {
    public String menuItemId;
    public String name;
    public ImageDto image;
    public int quantity;
    public List<MenuCommonModifierGroupResponseDto> modifierGroups;
    public List<MenuRelatedModifierResponseDto> relatedModifiers;
}
