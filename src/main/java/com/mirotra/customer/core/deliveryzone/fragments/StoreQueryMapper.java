/*
 * Function object that loadStores applies through r: invoke casts the value to StoreQuery and
 * returns the repository's getStores(query, 0, 100) result. It holds no state, so the single
 * INSTANCE is shared.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import uk.l_2;

import vk.p_2;

import zm.b_2;

final class StoreQueryMapper extends p_2 implements l_2 {
    public static final StoreQueryMapper INSTANCE = new StoreQueryMapper();

    public final b_2 queryStores(StoreQuery query) {
        return Application.getComponent().getStoreRepository().getStores(query, 0, 100);
    }

    @Override
    public Object invoke(Object obj) {
        return queryStores((StoreQuery) obj);
    }

    StoreQueryMapper() {
        super(1);
    }
}
