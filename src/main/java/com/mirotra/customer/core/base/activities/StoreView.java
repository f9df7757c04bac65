/*
 * Declares what a store screen supplies: showing a StoreFullDto, the store name, and an f_2 of
 * StoreFullDto for its location.
 */
package com.mirotra.customer.core.base.activities;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import zm.f_2;

public interface StoreView {
    void showStore(StoreFullDto storeFullDto);

    String getStoreName();

    f_2<StoreFullDto> getStoreLocation();
}
