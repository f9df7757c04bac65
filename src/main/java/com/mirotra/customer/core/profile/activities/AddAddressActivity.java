/*
 * Runs the add/edit address flow: it picks a map-based or a plain address form as the first
 * screen, records whether it is editing, and shares state with its fragments. Fragments read the
 * address from the launch intent and the creation parameters from the session store through lazy
 * getters. They set or clear the toolbar submit action, and they end the flow through
 * returnAddressResult, which hands the address back to the caller with RESULT_OK.
 */
package com.mirotra.customer.core.profile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity2;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.SessionStore;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.fragments.AddAddressDetailsFragment;
import com.mirotra.customer.core.profile.fragments.AddAddressFragment;
import com.mirotra.customer.core.profile.fragments.AddAddressMapFragment;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.yumasoft.ypos.sushiwhite.customer.R;

import callbacks.Callback2;

public class AddAddressActivity extends BaseActivity2 {

	private static final String TAG = "AddAddressActivity";

	private ImageView submitButton;
	private boolean editMode;
	private AddressModel address;

	private AddNewAddressParams addressParams;


    /**
     * When the back stack holds an entry, the top one is popped before the details fragment is
     * swapped in; with an empty stack a plain replace is used.
     */
    public void showAddressFragment(AddressModel address) {
        AddAddressDetailsFragment f = AddAddressDetailsFragment.newInstance(address);
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {	// The back stack is not empty
            popBackStack(); // Remove the top entry of the back stack
            replaceFragmentKeepingHolder(f, false);
        } else {
            replaceFragment(f);
        }
    }

	/**
	 * On the first call it reads the JSON string stored under ARG_ADD_NEW_ADDRESS_PARAMS and
	 * caches the parsed object. If nothing is stored, the field stays null and the lookup repeats
	 * on the next call.
	 */
	public AddNewAddressParams getAddressParams() {
		SessionStore sessionStore = SessionStore.Companion.getInstance();
		if (addressParams == null) {
			String serializedParams = (String)sessionStore.get("ARG_ADD_NEW_ADDRESS_PARAMS");
			if (serializedParams != null) {
				addressParams = JsonUtils.fromJsonSafe(serializedParams, AddNewAddressParams.class);
			}
		}
		return addressParams;
	}

    /**
     * Cached after the first read from the "address" parcelable extra of the launching intent.
     */
    public AddressModel getAddress() {
        if (address == null) {
            address = getIntent().getExtras().getParcelable("address");
        }
        return address;
    }

    /**
     * True only when the launch extras carried requestCode ID_ADD_EDIT_ADDRESS; the flag is set in
     * createStartFragment.
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Sends the address back under "extra_profile_address" with RESULT_OK and closes the activity.
     */
    public void returnAddressResult(AddressModel address) {
        Intent data = new Intent();
        data.putExtra("extra_profile_address", address);

        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A non-null callback shows the button at full alpha (255) and runs the callback on click;
     * null dims it to 70 of 255 and removes the listener. mutate() keeps the alpha change from
     * reaching other users of the same drawable resource. Before onCreate has inflated the button,
     * the call does nothing.
     */
    public void setSubmitAction(Callback2 cb) {
		if (submitButton != null) {
			if (cb != null) {
				submitButton.getDrawable().mutate().setAlpha(255);
				submitButton.invalidate();
				submitButton.setOnClickListener(v -> runAction(cb, v));
			} else {
				submitButton.getDrawable().mutate().setAlpha(70);
				submitButton.invalidate();
				submitButton.setOnClickListener(null);
			}
		}
    }

	private static void runAction(Callback2 cb, View v) {
    	cb.call();
	}

	@Override
	protected Fragment createStartFragment() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing requestCode defaults to -1, which selects add mode; with no extras at all,
			// editMode keeps its default of false.
			int requestCode = extras.getInt("requestCode", -1);
			if (requestCode == AppConstants.ID_ADD_EDIT_ADDRESS) {
				editMode = true;
				setTitle(getString(R.string.edit_address_label));
			} else {
				editMode = false;
			}
		}
		// The app settings decide whether the flow starts on the map picker or on the plain form.
		if (Application.getComponent().getSettings().isMapEnabled()) {
			return AddAddressMapFragment.newInstance();
		} else {
			return AddAddressFragment.newInstance();
		}
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	public boolean isTopLevelScreen() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// add default submit button to the toolbar
		submitButton = (ImageView) LayoutInflater.from(this).inflate(R.layout.common_ui_submit_button, null);
		// The button has no click listener until a fragment calls setSubmitAction.
		addToolbarButton(submitButton);
	}
}
