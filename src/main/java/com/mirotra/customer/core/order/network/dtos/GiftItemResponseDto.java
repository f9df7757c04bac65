package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/** A free item chosen for an order from a promo's gift list. */
public class GiftItemResponseDto {
    public String itemId;
    public String menuItemId;
    public String promoId;
    public String name;
    public int quantity;
    public BigDecimal weight;
    public List<OrderingModifierRequestDto> commonModifiers;
    public List<OrderingModifierRequestDto> relatedModifiers;

    /** Quantity already chosen of this menu item under this promo. */
    public static int getSelectedQuantity(List<GiftItemResponseDto> selected, String promoId, String menuItemId) {
        int qty = 0;
        if (selected != null) {
            for (GiftItemResponseDto g : selected) {
                if (Objects.equals(g.promoId, promoId) && Objects.equals(g.menuItemId, menuItemId)) qty += g.quantity;
            }
        }
        return qty;
    }
}
