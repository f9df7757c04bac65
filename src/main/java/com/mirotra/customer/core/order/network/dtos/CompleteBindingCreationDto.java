/*
 * Carries a store id as the Gson field storeId; the constructor passes the id to o_2.h first,
 * while setStoreId stores any value, null included.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import vk.o_2;

public final class CompleteBindingCreationDto {
    public static final int $stable = 8;
    @SerializedName("storeId")
    private String storeId;

    public CompleteBindingCreationDto(String storeId) {
        o_2.h(storeId, "storeId");
        this.storeId = storeId;
    }

    public final String getStoreId() {
        return this.storeId;
    }

    public final void setStoreId(String str) {
        this.storeId = str;
    }
}
