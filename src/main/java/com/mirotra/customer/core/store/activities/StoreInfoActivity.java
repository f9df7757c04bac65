/*
 * Shows store info in a StoreFragment inside a layout without a toolbar, and implements StoreView
 * by reading launch-intent extras and delegating. The store id and store name come from
 * extra_store_id and extra_store_name. getStoreLocation asks the store repository to load the
 * store with that id, and showStore passes a loaded store to NavigationHelper.openStore.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity2;
import com.mirotra.customer.core.base.activities.StoreView;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.store.fragments.StoreFragment;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import zm.f_2;

public class StoreInfoActivity extends BaseActivity2 implements StoreView {
    private static final String TAG = "StoreInfoActivity";

    @Override
    public f_2 getStoreLocation() {
        // The id is read from the intent on each call, and a missing extra passes null to
        // loadStore.
        String storeId = getIntent().getStringExtra("extra_store_id");
        return Application.getComponent().getStoreRepository().loadStore(storeId, true);
    }


    @Override
    public void showStore(StoreFullDto store) {
        NavigationHelper.openStore(this, store);
    }

    @Override
    public String getStoreName() {
        return getIntent().getStringExtra("extra_store_name");
    }


    @Override
    protected String tag() {
        return "StoreInfoActivity";
    }

    @Override
    protected Fragment createFragment() {
        // The back_pressed_dont_blocked flag defaults to false, so the fragment gets false when
        // the extras or the flag are absent.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("back_pressed_dont_blocked", false)) {
            return StoreFragment.newInstance(true);
        }

        return StoreFragment.newInstance(false);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // passcodeContainer is an inherited field and is looked up only after super.onCreate has
        // run. findViewById returns null when the current content view has no pin_container.
        passcodeContainer = (ViewGroup) findViewById(R.id.pin_container);
    }
}
