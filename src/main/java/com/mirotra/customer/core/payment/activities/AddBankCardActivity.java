/*
 * Screen for adding a bank card. It sets its title from a string resource and hands the base
 * navigation-drawer activity a WebViewAddCardFragment built for the store id found in its launch
 * intent.
 */
package com.mirotra.customer.core.payment.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment;
import com.yumasoft.ypos.sushiwhite.customer.R;

public final class AddBankCardActivity extends BaseNavDrawerActivity {
    public static final int VERSION = 0;
    private final String tag;

    public AddBankCardActivity() {
        this.tag = "AddBankCardActivity";
    }

    @Override
    protected String getLogTag() {
        return this.tag;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(getString(R.string.add_bank_card_title));
    }

    @Override
    protected Fragment createStartFragment() {
        // getStringExtra returns null when the intent has no extra_store_id, and that null goes
        // straight to the fragment's factory.
        String stringExtra = getIntent().getStringExtra("extra_store_id");
        return WebViewAddCardFragment.Companion.create(stringExtra);
    }
}
