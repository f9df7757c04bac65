/*
 * Edits a delivery address form and submits it to the profile model as either a new or an updated
 * address. The starting AddressModel comes from the fragment arguments. A model saved in instance
 * state replaces it when present, and it fills the fields once the view exists. Saving can start
 * from the activity's submit action, the save button, or a successful contact verification; each
 * path runs saveAddress, which validates, rebuilds an AddressModel from the fields and calls
 * addAddress or updateAddress depending on the activity's edit mode. A saving flag blocks
 * overlapping requests until the success or failure callback resets it.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.InputValidator;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.order.fragments.VerifyContactFragment;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import app.profile.ProfileModel;

import analytics.Analytics;

import java.util.UUID;

public class AddAddressDetailsFragment extends BaseFragment implements VerifyContactFragment.ContactVerifyListener {

    private static final String TAG = "AddAddressDetailsFragment";

    private EditText countryField;
    private EditText zipField;
    private EditText fullAddressField;
    private EditText cityField;
    private EditText floorField;
    private EditText entranceField;
    private EditText intercomField;
    private EditText aptField;
    private EditText commentField;
    private SwitchCompat defaultSwitch;


    /**
     * Builds the fragment with its layout id and the address to prefill. A null model is accepted:
     * it leaves the form empty, and a fresh random id is assigned when the address is built.
     */
    public static AddAddressDetailsFragment newInstance(AddressModel addressModel) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_address_details);
        args.putParcelable(ARG_ADDRESS, addressModel);
        AddAddressDetailsFragment fragment = new AddAddressDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Source of the prefill values and of the id kept on save; when null, buildAddress gives the
     * address a random UUID id instead.
     */
    private AddressModel addressModel;
    /**
     * True while a save request is in flight; set just before the profile model call and cleared
     * in onAddressSaved and onSaveFailed.
     */
    private boolean saving;

    // region parcelable keys
    private static final String ARG_ADDRESS = "address";
    private static final String SAVED_STATE_ADDRESS = "SAVED_STATE_ADDRESS";
    // endregion


    // OVERRIDE

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            addressModel = arguments.getParcelable(ARG_ADDRESS);
            if (addressModel == null) {
                Logger.error(TAG, "addressModel in arguments is null");
            } else {
                Logger.verbose(TAG, "addressModel in arguments is " + addressModel);
            }
        }
        // Saved state wins over the arguments, so edits made before a recreation survive; a null
        // saved model (buildAddress returns null without a view) leaves the argument model in
        // place.
        if (savedInstanceState != null) {
            AddressModel addressSavedState = savedInstanceState.getParcelable(SAVED_STATE_ADDRESS);
            Logger.verbose(TAG, "addressModel in saved state is " + addressSavedState);
            if (addressSavedState != null) {
                addressModel = addressSavedState;
            }
        }
    }


    @Override
    protected String getScreenName() {
        return TAG;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Routes the activity's submit button through the same validation and in-flight guard as
        // the in-form save button.
        getAddressActivity().setSubmitAction(() -> saveAddress());

        // Focus goes to the first empty required field in the order country, city, full address;
        // e.g. a prefilled country with an empty city opens the keyboard on the city field. When
        // all three are filled, onSearchSubmitted runs instead.
        if (TextUtils.isEmpty(countryField.getText())) {
            showKeyboardFor(countryField);
        } else if (TextUtils.isEmpty(cityField.getText())) {
            showKeyboardFor(cityField);
        } else if (TextUtils.isEmpty(fullAddressField.getText())) {
            showKeyboardFor(fullAddressField);
        } else {
            onSearchSubmitted();
        }
    }

    @Override
    public void onVerifyDismissed(VerifyContactFragment fragment, boolean isVerified) {
        // Only a successful verification retries the save; the verification dialog itself is
        // opened from onSaveFailed.
        if (isVerified == true) {
            saveAddress();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        onSearchSubmitted();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Snapshots the current field values rather than the original model, so unsaved edits are
        // what onCreate restores.
        AddressModel buildAddress = buildAddress();
        Logger.verbose(TAG, "onSaveInstanceState addressModel is " + buildAddress);
        outState.putParcelable(SAVED_STATE_ADDRESS, buildAddress);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.profile.addresses.add");

        // The fields are assigned in onViewReady; here they are only filled, and only when a model
        // exists.
        if (addressModel != null) {
            countryField.setText(addressModel.country);
            zipField.setText(addressModel.zip);
            fullAddressField.setText(addressModel.fullAddress);
            cityField.setText(addressModel.city);
            floorField.setText(addressModel.floor);
            entranceField.setText(addressModel.entrance);
            intercomField.setText(addressModel.intercom);
            aptField.setText(addressModel.apartment);
            commentField.setText(addressModel.comment);
            defaultSwitch.setChecked(addressModel.isDefault);
        }
    }

    @Override
    protected void onViewReady(View view) {
        countryField = (EditText) findView2(R.id.profile_addressCountry);
        cityField = (EditText) findView2(R.id.profile_addressCity);
        fullAddressField = (EditText) findView2(R.id.profile_fullAddress);
        zipField = (EditText) findView2(R.id.profile_addressZip);
        floorField = (EditText) findView2(R.id.profile_addressFloor);
        entranceField = (EditText) findView2(R.id.profile_addressEntrance);
        intercomField = (EditText) findView2(R.id.profile_addressIntercom);
        aptField = (EditText) findView2(R.id.profile_addressApt);
        commentField = (EditText) findView2(R.id.profile_addressComment);
        defaultSwitch = (SwitchCompat) findView2(R.id.profile_defaultSwitch);

        setOnClickListenerById(R.id.profile_defaultRow, view2 -> onDefaultRowClick(view2));
        setOnClickListenerById(R.id.profile_saveAddress, view2 -> onSaveClick(view2));
    }


    // PRIVATES

    private AddAddressActivity getAddressActivity() {
        return (AddAddressActivity) getActivity();
    }

    private void onDefaultRowClick(View view) {
        defaultSwitch.setChecked(!defaultSwitch.isChecked());
    }

    private void onSaveClick(View view) {
        saveAddress();
    }

    /**
     * Hands the server's version of the address back to the activity as a new AddressModel, then
     * clears the in-flight flag.
     */
    private void onAddressSaved(ProfileAddressDto profileAddressDto) {
        getAddressActivity().returnAddressResult(new AddressModel(profileAddressDto));
        saving = false;
    }

    /**
     * Resets the flag first so the user can try again. A PosErrorContainer carrying the
     * contact-not-verified code opens VerifyContactFragment, whose dismissal reaches
     * onVerifyDismissed. Errors that are not a PosErrorContainer go to the error dialog built by
     * ApiHelper.
     */
    private void onSaveFailed(Throwable error) {
        saving = false;
        if (error instanceof PosErrorContainer) {
            if (((PosErrorContainer) error).hasErrorCode(ApiErrorCode.CONTACT_NOT_VERIFIED)) {
                VerifyContactFragment fragment = VerifyContactFragment.newInstance(false, true);
                fragment.show(getChildFragmentManager(), "VerifyContactFragment");
                showDialogFragment(fragment);
            }
        } else {
            showDialog(ApiHelper.showErrorDialogForFragment(error, AddAddressDetailsFragment.this));
        }
    }


    private void saveAddress() {
        // CHECK
        if (getActivity() == null || getView() == null || !validateFields() || saving) {
            return;
        }

        // buildAddress returns null only when there is no view, which the check above already
        // excludes, so this is a second guard.
        AddressModel address = buildAddress();
        if (address == null) {
            return;
        }

        // SAVE
        saving = true;
        ProfileAddressDto dto = address.toProfileAddressDto();
        // Edit mode from the activity picks the call: false adds the address as new, true updates
        // it.
        ProfileModel profileModel = Application.getComponent().profileModel();
        ((getAddressActivity().isEditMode() == false)
                ? profileModel.addAddress(dto)
                : profileModel.updateAddress(dto))
                .M(this::onAddressSaved, this::onSaveFailed);
    }

    /**
     * Checks country, city and full address without stopping at the first failure, so every empty
     * required field gets its error mark in one pass; returns true only if all three pass. A
     * non-null result from InputValidator.checkNotEmpty is the error text set on the field.
     */
    private boolean validateFields() {
        String country = countryField.getText().toString();
        String city = cityField.getText().toString();

        boolean result = true;
        String error = InputValidator.checkNotEmpty(country);
        if (error != null) {
            countryField.setError(error);
            result = false;
        }
        error = InputValidator.checkNotEmpty(city);
        if (error != null) {
            cityField.setError(error);
            result = false;
        }
        error = InputValidator.checkNotEmpty(fullAddressField.getText().toString());
        if (error != null) {
            fullAddressField.setError(error);
            result = false;
        }
        return result;
    }

    /**
     * Returns null when there is no view. Otherwise it keeps the existing model's id when there is
     * one, or creates a random UUID, and passes the existing model to the constructor. It then
     * overwrites every editable field and the default flag from the form.
     */
    private AddressModel buildAddress() {
        View view = getView();
        if (view == null) {
            return null;
        }

        AddressModel address = new AddressModel(addressModel != null
                ? addressModel.getId()
                : UUID.randomUUID().toString(),
                addressModel);
        address.country = countryField.getText().toString();
        address.city = cityField.getText().toString();
        address.fullAddress = fullAddressField.getText().toString();
        address.zip = zipField.getText().toString();
        address.apartment = aptField.getText().toString();
        address.floor = floorField.getText().toString();
        address.entrance = entranceField.getText().toString();
        address.intercom = intercomField.getText().toString();
        address.comment = commentField.getText().toString();
        address.isDefault = defaultSwitch.isChecked();
        return address;
    }
}
