/*
 * Prepares the query for loadStorePoints exactly as StoreFilterPreparer does for loadStores: it
 * sets the tenant id when a tenant exists, then applies defaults.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import uk.Function1;

import vk.Lambda;

final class StoreSelectionPreparer extends Lambda implements Function1 {
    public static final StoreSelectionPreparer INSTANCE = new StoreSelectionPreparer();

    StoreSelectionPreparer() {
        super(1);
    }

    /**
     * Works on the given object and returns it. Without a tenant, only the defaults are applied.
     */
    public final StoreQuery applySelection(StoreQuery it) {
        if (Application.getComponent().getTenantRepository().hasTenant()) {
            it.setTenantId(Application.getComponent().getTenantRepository().getTenantId());
        }
        it.applyDefaults();
        return it;
    }

    @Override
    public Object invoke(Object o) {
        return applySelection((StoreQuery) o);
    }
}
