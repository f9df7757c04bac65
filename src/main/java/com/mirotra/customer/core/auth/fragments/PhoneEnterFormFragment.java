/*
 * Collects a phone number to pair with an external token and passes both to the auth presenter's
 * verifyCode. newInstance stores the token in the arguments. onViewReady looks up the editor and
 * the country picker, and onViewCreated seeds both with the device country and registers the
 * proceed action. Clicking proceed converts the text to E.164 using the picked region. A
 * NumberParseException sets the invalid-number error on the field and calls the host's
 * showEmptyState.
 */
package com.mirotra.customer.core.auth.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CallingCodeInfo;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.views.CountryListPicker;
import com.mirotra.customer.core.common.views.PhoneNumberEditText;
import com.yumasoft.ypos.sushiwhite.customer.R;

import auth.AuthPresenter;
import app.auth.ui.ConfirmationView;
import com.mirotra.customer.core.auth.activities.AuthActivity;

public class PhoneEnterFormFragment extends BaseFragment {

    private static final String TAG = "PhoneEnterFormFragment";

    /**
     * Both fields are assigned in onViewReady, and onViewCreated uses them, so they must be set
     * before it runs.
     */
    PhoneNumberEditText phoneEdit;
    CountryListPicker countryPicker;

    private void applyCountryRegion(CallingCodeInfo code) {
        phoneEdit.setRegion(code.cca2);
    }

    public static PhoneEnterFormFragment newInstance(String token) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_phone_form);
        args.putString("external_token", token);
        PhoneEnterFormFragment fragment = new PhoneEnterFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The text is parsed untrimmed with the picker's region. The E.164 result goes to verifyCode
     * as both the first and third arguments, with the token second and null last.
     */
    private void submitPhone(String token) {
        getAuthHost().dismiss();
        try {
            String number = phoneEdit.getText().toString();
            number = PhoneNumberUtil.getInstance().format(PhoneNumberUtil.getInstance().S(number, countryPicker.getPickedCallingCode().cca2), PhoneNumberUtil.PhoneNumberFormat.E164);
            getAuthController().verifyCode(number, token, number, null);
        } catch (NumberParseException e) {
            phoneEdit.setError(getString(R.string.phone_not_valid));
            getAuthHost().showEmptyState();
        }
    }

    /**
     * This uses getActivity, so when the fragment is detached it returns null and the callers'
     * method calls fail with NullPointerException.
     */
    private ConfirmationView getAuthHost() {
        return ((ConfirmationView) getActivity());
    }

    private AuthPresenter getAuthController() {
        return ((AuthActivity) getActivity()).getAuthPresenter();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private void onProceedClicked(String token, View clickedView) {
        submitPhone(token);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is non-null only for instances created through newInstance. The token is
        // captured in the proceed lambda.
        String token = getArguments().getString("external_token");
        getAuthHost().showAction(getString(R.string.proceed), clickedView -> onProceedClicked(token, clickedView));
        getAuthHost().showEmptyState();
        getAuthHost().setRefreshing(true);

        String detectedCode = Application.getComponent().getCountryProvider().getCountryCode();
        countryPicker.setCodeByCca2(detectedCode);
        phoneEdit.setRegion(detectedCode);
        countryPicker.setOnCodePickedListener(this::applyCountryRegion);
    }

    @Override
    protected void onViewReady(View view) {
        phoneEdit = (PhoneNumberEditText) findView2(R.id.home_phone_edit);
        countryPicker = (CountryListPicker) findView2(R.id.country_code);
        // The picker is visible only in mock mode, yet its picked code still supplies the region
        // used by submitPhone.
        countryPicker.setVisibility(ApiManager.isMockEnabled() ? View.VISIBLE : View.GONE);
    }
}
