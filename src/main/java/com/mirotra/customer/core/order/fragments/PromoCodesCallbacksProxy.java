package com.mirotra.customer.core.order.fragments;

import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

/** The parent of a store map that takes the store tapped on the map. */
public interface PromoCodesCallbacksProxy {
    void selectStore(StoreLessDto store);
}
