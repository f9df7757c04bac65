/*
 * Makes the same getStores(query, 0, 100) request as StoreListFetcher, but for the loadStorePoints
 * pipeline that fits the camera around all stores. invoke casts its argument to StoreQuery and
 * delegates.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import uk.Function1;

import vk.Lambda;

import zm.b_2;

final class StoreSelectionFetcher extends Lambda implements Function1 {
    public static final StoreSelectionFetcher INSTANCE = new StoreSelectionFetcher();

    StoreSelectionFetcher() {
        super(1);
    }

    public final b_2 fetchSelection(StoreQuery query) {
        return Application.getComponent().getStoreRepository().getStores(query, 0, 100);
    }

    @Override
    public Object invoke(Object o) {
        return fetchSelection((StoreQuery) o);
    }
}
