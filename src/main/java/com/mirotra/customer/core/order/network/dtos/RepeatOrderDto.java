/*
 * Wraps the id of the past order to place again.
 */
package com.mirotra.customer.core.order.network.dtos;

/** Body of Orders/RepeatOrder. */
public class RepeatOrderDto {
    public String orderId;

    public RepeatOrderDto(String orderId) {
        this.orderId = orderId;
    }
}
