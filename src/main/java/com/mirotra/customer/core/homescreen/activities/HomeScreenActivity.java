/*
 * Shows the home screen inside the navigation-drawer activity, with a new HomeScreenFragment as
 * the start fragment. After the base setup in onCreate, the title comes from the
 * ex_home_screen_name extra when that extra is present and non-empty; otherwise the existing title
 * stays.
 */
package com.mirotra.customer.core.homescreen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.homescreen.fragments.HomeScreenFragment;

public class HomeScreenActivity extends BaseNavDrawerActivity {

    private static final String TAG = "HomeScreenActivity";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
        return HomeScreenFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String name = intent.getStringExtra("ex_home_screen_name");
        if(!TextUtils.isEmpty(name)) {
            setTitle(name);
        }
    }
}
