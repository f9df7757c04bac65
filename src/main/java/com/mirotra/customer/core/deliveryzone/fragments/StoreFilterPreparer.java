/*
 * Prepares the store query for loadStores: it adds the tenant id when a tenant exists, applies
 * defaults, and returns the same, now modified, query object.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import uk.Function1;

import vk.Lambda;

final class StoreFilterPreparer extends Lambda implements Function1 {
    public static final StoreFilterPreparer INSTANCE = new StoreFilterPreparer();

    StoreFilterPreparer() {
        super(1);
    }

    /**
     * Works on the given object. Without a tenant, only the defaults are applied.
     */
    public final StoreQuery applyFilter(StoreQuery storeQuery) {
        if (Application.getComponent().getTenantRepository().hasTenant()) {
            storeQuery.setTenantId(Application.getComponent().getTenantRepository().getTenantId());
        }
        storeQuery.applyDefaults();
        return storeQuery;
    }

    @Override
    public Object invoke(Object o) {
        return applyFilter((StoreQuery) o);
    }
}
