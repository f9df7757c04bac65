package com.mirotra.customer.core.store.network.dtos;

import java.util.List;

/**
 * A group of modifiers of a menu item from which the customer picks between minSelections and
 * maxSelections choices (0 for no upper limit).
 */
public class MenuCommonModifierGroupResponseDto {
    public String groupId;
    public String name;
    public int minSelections;
    public int maxSelections;
    public int quantity;
    public List<MenuCommonModifierResponseDto> children;

    /**
     * True while the group takes one more choice.
     */
    public boolean isOpen() {
        return maxSelections <= 0 || quantity < maxSelections;
    }
}
