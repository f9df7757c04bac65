package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

import com.mirotra.customer.core.common.models.AvailableCurrency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * One cart line: a menu item with its modifiers, quantity, weight and note. Prices named local*
 * are computed on the device; price, basePrice and totalPrice come from the server's sync.
 */
public class OrderItem {
    public String orderItemId = UUID.randomUUID().toString();
    public String menuItemId;
    public String name;
    public String description;
    public String categoryName;
    public String note;
    public Integer quantity = 1;
    public BigDecimal weight;
    public BigDecimal price;
    public BigDecimal basePrice;
    public BigDecimal totalPrice;
    public BigDecimal localBasePrice;
    public BigDecimal localTotalPrice;
    public ImageDto image;
    public AvailableCurrency currency;
    public boolean isModifiersAvailable;
    public Integer splitCount;
    public List<OrderingModifierRequestDto> relatedModifiers = new ArrayList<>();
    public List<OrderingModifierRequestDto> commonModifiers = new ArrayList<>();
    public String totalKiloCalories;
    public String totalProtein;
    public String totalCarbohydrate;
    public String totalFat;

    /** Takes the server's prices and quantity for this line. */
    public void update(SyncOrderItemResponseDto dto) {
        if (dto.quantity != null) quantity = dto.quantity;
        if (dto.price != null) price = dto.price;
        if (dto.basePrice != null) basePrice = dto.basePrice;
        if (dto.totalPrice != null) totalPrice = dto.totalPrice;
        splitCount = dto.splitCount;
    }

    public OrderingModifierRequestDto findModifier(String modifierId) {
        for (List<OrderingModifierRequestDto> list : List.of(nonNull(relatedModifiers), nonNull(commonModifiers))) {
            for (OrderingModifierRequestDto m : list) {
                if (Objects.equals(m.modifierId, modifierId)) return m;
            }
        }
        return null;
    }

    public int getSplitCount() {
        return splitCount == null ? 0 : splitCount;
    }

    /** Split lines show their whole description. */
    public int getDescriptionMaxLines() {
        return getSplitCount() > 0 ? Integer.MAX_VALUE : 0;
    }

    /** Split lines are fixed by the server and cannot be opened for editing. */
    public boolean isEditable() {
        return getSplitCount() == 0;
    }

    /** Same line with the same displayed values (used by list diffing). */
    public boolean contentEquals(OrderItem o) {
        return o != null && equals(o) && Objects.equals(orderItemId, o.orderItemId)
                && Objects.equals(quantity, o.quantity) && Objects.equals(totalPrice, o.totalPrice)
                && Objects.equals(localTotalPrice, o.localTotalPrice) && Objects.equals(description, o.description)
                && Objects.equals(name, o.name);
    }

    private static List<OrderingModifierRequestDto> nonNull(List<OrderingModifierRequestDto> l) {
        return l == null ? new ArrayList<>() : l;
    }

    /** Two lines are the same product when menu item, weight, note and modifiers match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderItem)) return false;
        OrderItem that = (OrderItem) o;
        return Objects.equals(menuItemId, that.menuItemId)
                && (weight == null ? that.weight == null : that.weight != null && weight.compareTo(that.weight) == 0)
                && Objects.equals(note == null ? "" : note, that.note == null ? "" : that.note)
                && nonNull(relatedModifiers).equals(nonNull(that.relatedModifiers))
                && nonNull(commonModifiers).equals(nonNull(that.commonModifiers));
    }

    @Override
    public int hashCode() {
        return Objects.hash(menuItemId, nonNull(relatedModifiers), nonNull(commonModifiers));
    }
}
