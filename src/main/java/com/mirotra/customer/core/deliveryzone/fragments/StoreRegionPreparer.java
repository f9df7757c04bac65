/*
 * Function object that loadStores applies through A before the store request: for a logged-in
 * session it sets the query's region to the session's current region, then calls prepare in every
 * case and returns the same query. Logged-out queries keep whatever region they already had.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import uk.l_2;

import vk.p_2;

final class StoreRegionPreparer extends p_2 implements l_2 {
    public static final StoreRegionPreparer INSTANCE = new StoreRegionPreparer();

    public final StoreQuery prepareStore(StoreQuery query) {
        if (Application.getComponent().getSession().isLoggedIn()) {
            String currentRegionId = Application.getComponent().getSession().getCurrentRegionId();
            query.setRegionId(currentRegionId);
        }
        query.prepare();
        return query;
    }

    @Override
    public Object invoke(Object obj) {
        return prepareStore((StoreQuery) obj);
    }

    StoreRegionPreparer() {
        super(1);
    }
}
