/*
 * Shows one store on a map. It picks StoreOnYandexMapFragment when settings enable Yandex maps and
 * StoreOnMapFragment otherwise, and passes the intent's store extra to either one. onCreate turns
 * on the action bar home button, and pressing that button goes back.
 */
package com.mirotra.customer.core.store.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity2;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.fragments.StoreOnMapFragment;
import com.mirotra.customer.core.store.fragments.StoreOnYandexMapFragment;

public class StoreOnMapActivity extends BaseActivity2 {
    private static final String TAG = "StoreOnMapActivity";

    @Override
    protected String tag() {
        return "StoreOnMapActivity";
    }

    @Override
    protected Fragment createFragment() {
        String storeName = getIntent().getStringExtra("store");
        if (Application.getComponent().getSettings().isYandexMapEnabled()) {
            return StoreOnYandexMapFragment.newInstance(storeName);
        }

        return StoreOnMapFragment.newInstance(storeName);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableActionBarHomeButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home calls onBackPressed, but the item still goes on to super and super's result is
        // returned, so the event is not reported as consumed here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void enableActionBarHomeButton() {
        // getSupportActionBar returns null when the activity has no action bar, and both calls are
        // skipped in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().y(true);
            getSupportActionBar().t(true);
        }
    }
}
