/*
 * Hosts a StoreListHolderFragment and passes it the extra_tenant_id string from the launch intent,
 * or null when that extra or the whole extras bundle is absent.
 */
package com.mirotra.customer.core.store.activities;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity2;
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;

public class ShowListStoresActivity extends BaseActivity2 {
    private static final String TAG = "ShowListStoresActivity";

    @Override
    protected String tag() {
        return "ShowListStoresActivity";
    }

    @Override
    protected Fragment createFragment() {
        String alias = null;
        if (getIntent().getExtras() != null) {
            alias = getIntent().getExtras().getString("extra_tenant_id", null);
        }
        return StoreListHolderFragment.newInstance(alias);
    }
}
