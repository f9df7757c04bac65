/*
 * A chosen modifier, identified by id and quantity. Equality ignores name, so OrderItem.equals
 * treats two lines as the same product when their modifier lists match in id and quantity, in the
 * same order.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.util.Objects;

/** A chosen modifier of an order line. */
public class OrderingModifierRequestDto {
    public String modifierId;
    public Integer quantity;
    public String name;

    public OrderingModifierRequestDto() {
    }

    public OrderingModifierRequestDto(String modifierId, Integer quantity) {
        this.modifierId = modifierId;
        this.quantity = quantity;
    }

    public OrderingModifierRequestDto copy() {
        OrderingModifierRequestDto dto = new OrderingModifierRequestDto(modifierId, quantity);
        dto.name = name;
        return dto;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test, so the result is false.
        if (!(o instanceof OrderingModifierRequestDto)) return false;
        OrderingModifierRequestDto that = (OrderingModifierRequestDto) o;
        return Objects.equals(modifierId, that.modifierId) && Objects.equals(quantity, that.quantity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(modifierId, quantity);
    }
}
