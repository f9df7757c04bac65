/*
 * Opens the profile editor as a top-level screen with the Up button enabled, and tells the editor
 * which field, if any, should take focus.
 */
package com.mirotra.customer.core.profile.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.profile.fragments.EditProfileFragment;

public class EditProfileActivity extends BaseActivity {

	private static final String TAG = "EditProfileActivity";


	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	protected Fragment createStartFragment() {
		// Stays null when the intent has no extras or no "profile" string, so the fragment gets no
		// field to focus.
		String fieldToFocus = null;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fieldToFocus = extras.getString("profile");
		}
		return EditProfileFragment.newInstance(fieldToFocus);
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
