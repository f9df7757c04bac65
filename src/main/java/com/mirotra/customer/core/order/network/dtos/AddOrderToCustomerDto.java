/*
 * Wraps one order id as the Gson request body field orderId; the constructor passes the id to
 * o_2.h before storing it.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import vk.o_2;

public final class AddOrderToCustomerDto {
    public static final int $stable = 0;
    @SerializedName("orderId")
    private final String orderId;

    public AddOrderToCustomerDto(String orderId) {
        o_2.h(orderId, "orderId");
        this.orderId = orderId;
    }

    public final String getOrderId() {
        return this.orderId;
    }
}
