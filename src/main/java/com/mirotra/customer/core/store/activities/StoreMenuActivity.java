/*
 * Hosts a MenuHolderFragment for one store, built from the launch intent's store, category and
 * product id extras, each of which is null when absent. When the from_scanner_activity flag is
 * set, the fragment comes from newInstanceFromScanner, and otherwise from newInstanceForCategory.
 * As a PresenterProvider, the activity hands out the StoreMenuPresenter of its current fragment.
 */
package com.mirotra.customer.core.store.activities;

import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity2;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.yumasoft.ypos.sushiwhite.customer.R;

import providers.PresenterProvider;

public class StoreMenuActivity extends BaseActivity2 implements PresenterProvider {
    private static final String TAG = "StoreMenuActivity";

    @Override
    protected String tag() {
        return TAG;
    }

    @Override
    protected Fragment createFragment() {
        String storeId = null;
        String categoryId = null;
        String productId = null;

        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            storeId = extras.getString("extra_store_id", null);
            categoryId = extras.getString("extra_category_id", null);
            productId = extras.getString("extra_vd_id", null);
        }

        // getBoolean defaults to false, so a missing flag, like missing extras, takes the category
        // path.
        if (extras != null && extras.getBoolean("from_scanner_activity")) {
            return MenuHolderFragment.newInstanceFromScanner(storeId, categoryId, productId, true);
        } else {
            return MenuHolderFragment.newInstanceForCategory(storeId, categoryId, productId);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    public StoreMenuPresenter getPresenter() {
        // The current fragment must implement PresenterProvider, or the cast throws
        // ClassCastException. A null fragment throws NullPointerException at the getPresenter
        // call.
        final PresenterProvider activity = (PresenterProvider) getCurrentFragment();
        return activity.getPresenter();
    }
}
