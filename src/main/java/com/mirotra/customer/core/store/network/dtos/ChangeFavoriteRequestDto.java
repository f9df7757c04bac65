/*
 * Request body naming the store for adding or removing a favorite.
 */
package com.mirotra.customer.core.store.network.dtos;

public class ChangeFavoriteRequestDto {
    public String storeId;

    public ChangeFavoriteRequestDto(String storeId) {
        this.storeId = storeId;
    }
}
