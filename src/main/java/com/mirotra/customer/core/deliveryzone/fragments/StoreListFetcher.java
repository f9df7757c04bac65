/*
 * Turns a prepared store query into the request used by loadStores, calling the store repository's
 * getStores with the query and the arguments 0 and 100. invoke only casts and delegates.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import uk.Function1;

import vk.Lambda;

import zm.b_2;

final class StoreListFetcher extends Lambda implements Function1 {
    public static final StoreListFetcher INSTANCE = new StoreListFetcher();

    StoreListFetcher() {
        super(1);
    }

    public final b_2 fetchList(StoreQuery query) {
        return Application.getComponent().getStoreRepository().getStores(query, 0, 100);
    }

    @Override
    public Object invoke(Object o) {
        return fetchList((StoreQuery) o);
    }
}
