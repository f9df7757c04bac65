package com.mirotra.customer.core.store.misc;

import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;

/**
 * The modifier whose details are shown: one of a group or an extra.
 */
public class MenuItemOptions {
    public MenuCommonModifierResponseDto commonModifier;
    public MenuRelatedModifierResponseDto relatedModifier;

    public MenuItemOptions(MenuCommonModifierResponseDto commonModifier) {
        this.commonModifier = commonModifier;
    }

    public MenuItemOptions(MenuRelatedModifierResponseDto relatedModifier) {
        this.relatedModifier = relatedModifier;
    }
}
