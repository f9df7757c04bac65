/*
 * Shows one order's detail in OrderHistoryDetailYandexFragment for the order id taken from the
 * intent, inside a window without a title. finishWithResult lets callers close the screen with
 * RESULT_OK.
 */
package com.mirotra.customer.core.order.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.order.fragments.OrderHistoryDetailYandexFragment;

public class OrderReviewActivity extends BaseNavDrawerActivity {
    private static final String TAG = "OrderReviewActivity";
    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
        String orderId = getIntent().getStringExtra("order_id");
        boolean isEditable = getIntent().getBooleanExtra("is_editable", false);
        return OrderHistoryDetailYandexFragment.Companion.newInstance(orderId, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // request a window without a title
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before the content view is set, so this call has to
        // stay ahead of super.onCreate.
        super.onCreate(savedInstanceState);
        // getSupportActionBar can return null, for example when the theme provides no action bar.
        if(getSupportActionBar() != null) {
            getSupportActionBar().l();
        }
    }

    public boolean isToolbarVisible() {
        return true;
    }

    /**
     * The result is set before finish so the launching activity receives RESULT_OK.
     */
    public void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
