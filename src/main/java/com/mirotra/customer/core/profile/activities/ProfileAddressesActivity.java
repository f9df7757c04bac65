/*
 * Shows the saved addresses in ProfileAddressesFragment as a top-level screen with the Up button
 * enabled; the fragment does all the list work.
 */
package com.mirotra.customer.core.profile.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.profile.fragments.ProfileAddressesFragment;

public class ProfileAddressesActivity extends BaseActivity {

	private static final String TAG = "ProfileAddressesActivity";


	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	protected Fragment createStartFragment() {
		return ProfileAddressesFragment.newInstance();
	}

	@Override
	public boolean isTopLevelScreen() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        enableActionBarHomeButton();
	}
}
