/*
 * A cart line that can't be ordered, with its name, quantity, image and optional modifier lists.
 * The line can be built straight from an OrderItem or from loose values.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.List;

/** A cart line that cannot be ordered now, shown greyed out in the cart. */
public class UnavailableOrderItem {
    public String name;
    public int quantity;
    public ImageDto image;
    public List<UnavailableModifierItem> commonModifiers;
    public List<UnavailableModifierItem> relatedModifiers;

    /**
     * Copies only the name, quantity and image, so both modifier lists stay null.
     */
    public UnavailableOrderItem(OrderItem item) {
        this(item.name, item.quantity, item.image);
    }

    public UnavailableOrderItem(String name, Integer quantity, ImageDto image) {
        this.name = name;
        // The field is a primitive int, so a null quantity is stored as 0 rather than unboxed,
        // which would throw.
        this.quantity = quantity == null ? 0 : quantity;
        this.image = image;
    }

    /**
     * The given modifiers go to relatedModifiers only; commonModifiers stays null.
     */
    public UnavailableOrderItem(String name, Integer quantity, ImageDto image, List<UnavailableModifierItem> modifiers) {
        this(name, quantity, image);
        this.relatedModifiers = modifiers;
    }
}
