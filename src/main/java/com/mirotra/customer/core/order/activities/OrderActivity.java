/*
 * Hosts the order screen. It reads order options from the launching intent's extras and opens
 * OrderHolderFragment with them, using the payment variant only when from_payment is true. It
 * meets OrderActivityPresenterProvider by forwarding to whichever fragment is current.
 */
package com.mirotra.customer.core.order.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.yumasoft.ypos.sushiwhite.customer.R;

import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;

public class OrderActivity extends BaseNavDrawerActivity implements OrderActivityPresenterProvider {
    private static final String TAG = "OrderActivity";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
        String orderId = null;
        boolean isRepeat = false;
        boolean isReceipt = false;
        boolean isPayment = false;
        int viewType = 1;
        String forStoreId = null;
        String vdId = null;
        Bundle bundle = getIntent().getExtras();
        // With no extras, the fragment gets null order, store and vd ids, view type 1 and all
        // flags false, so the plain newInstance branch is taken.
        if (bundle != null) {
            orderId = bundle.getString("order_id");
            forStoreId = bundle.getString("store_id");
            isRepeat = bundle.getBoolean("repeat_order", false);
            viewType = bundle.getInt("orderViewType", 1);
            vdId = bundle.getString("vd_id");
            isReceipt = bundle.getBoolean("open_checkout", false);
            isPayment = bundle.getBoolean("from_payment", false);
        }
        // When this branch runs, isPayment is always true. For example, extras with
        // from_payment=true and order_id set go to newInstanceWithPayment.
        if (isPayment)
            return OrderHolderFragment.newInstanceWithPayment(orderId, forStoreId, viewType, isRepeat, vdId, isReceipt, isPayment);
        else
            return OrderHolderFragment.newInstance(orderId, forStoreId, viewType, isRepeat, vdId, isReceipt);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    public OrderScreenView getPresenter() {
        // The current fragment must implement OrderActivityPresenterProvider; any other fragment
        // makes this cast throw ClassCastException.
        return ((OrderActivityPresenterProvider) getCurrentFragment()).getPresenter();
    }
}
