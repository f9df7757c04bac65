/*
 * Opens the add-info screen with AddInfoFragment as its starting content, and lets that fragment
 * close it.
 */
package com.mirotra.customer.core.profile.activities;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.profile.fragments.AddInfoFragment;

public class AddInfoActivity extends BaseNavDrawerActivity {

	private static final String TAG = "AddInfoActivity";


	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	protected Fragment createStartFragment() {
		return AddInfoFragment.newInstance();
	}

	/**
	 * Reports RESULT_OK with no data to the caller, then closes.
	 */
	public void finishWithSuccess() {
		setResult(RESULT_OK);
		finish();
	}
}
