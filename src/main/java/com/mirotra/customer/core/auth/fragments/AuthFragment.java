/*
 * Collects a phone number on the sign-in screen and passes it to the host activity's presenter for
 * login. When the tenant asks for it, the user must also tick a terms checkbox. onViewCreated
 * binds the views, wires the listeners, pre-fills the field from the presenter's stored state and
 * subscribes to the tenant repository, whose result later adjusts the terms text and checkbox
 * through bindTermsText. Both the host's proceed action and the keyboard Go action end in submit,
 * which validates the input, converts the number to E.164 using the picked calling code's region
 * and calls login. The host activity is cast both to ConfirmationView and to AuthActivity, so it
 * must be both.
 */
package com.mirotra.customer.core.auth.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.TermsTextFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.InputValidator;
import com.mirotra.customer.core.common.misc.CallingCodeInfo;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.dtos.TermsAgreementType;
import com.yumasoft.ypos.sushiwhite.customer.R;

import app.binding.AuthFragmentBinding;

import auth.AuthPresenter;

import web.WebPageArgs;

import auth2.FullName;

import app.auth.ui.ConfirmationView;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import analytics.Analytics;

/**
 * Every handler here goes through binding, so none of them may run before onViewCreated has
 * assigned it.
 */
public class AuthFragment extends BaseFragment {

    private static final String TAG = "AuthFragment";

    // When set, the country code is taken from the tenant settings instead of the device.
    private final boolean tenantSettings = false;


    /**
     * Assigned in onViewCreated and null before that.
     */
    private AuthFragmentBinding binding;



    /**
     * Checks run in order and stop at the first failure. A visible but unticked terms checkbox
     * shows the centred checkbox error. Otherwise non-null phone text is trimmed and passed to
     * InputValidator.checkPresence, and a non-null result becomes the field error. Null editor
     * text also fails, with no message. In this class only bindTermsText makes the checkbox
     * visible, for a CHECKBOX tenant, so for other tenants only the phone check applies.
     */
    private boolean validateInput() {
        if (binding.termsCheckbox.getVisibility() == View.VISIBLE && !binding.termsCheckbox.isChecked()) {
            binding.checkboxErrorText.setText(R.string.legal_privacy_policy_request_checkbox_error);
            binding.checkboxErrorText.setVisibility(View.VISIBLE);
            binding.checkboxErrorText.setGravity(Gravity.CENTER);

            return false;
        } else if (binding.phoneEdit.getText() != null) {
            String input = binding.phoneEdit.getText().toString().trim();
            String error = InputValidator.checkPresence(input);

            if (error != null) {
                binding.phoneInputLayout.setErrorEnabled(true);
                binding.phoneInputLayout.setError(error);
                return false;
            }
        } else {
            return false;
        }

        return true;

    }

    /**
     * Throws ClassCastException if the host does not implement ConfirmationView, and
     * IllegalStateException if the fragment is detached.
     */
    private ConfirmationView getAuthHost() {
        return ((ConfirmationView) requireActivity());
    }

    /**
     * The host must be an AuthActivity. Its presenter supplies the stored state read in
     * onViewCreated and performs login in submit.
     */
    private AuthPresenter getAuthController() {
        return ((AuthActivity) requireActivity()).getAuthPresenter();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private void onProceedClicked(View clickedView) {
        submit();
    }

    private void onCloseClicked(View clickedView) {
        requireActivity().onBackPressed();
    }

    /**
     * Hides the keyboard first, then asks the host to show the legal page, with its title and a
     * URL from the app component.
     */
    private void onPrivacyClicked(View clickedView) {
        getAuthHost().hideKeyboard();
        getAuthHost().showResult(new WebPageArgs(getString(R.string.legal_privacy_policy_title), Application.getComponent().getLegalUrls().getPrivacyPolicyUrl()));
    }

    /**
     * Ticking hides the checkbox error. Unticking shows the error view again, even if submit has
     * never run.
     */
    private void onCheckboxChanged(CompoundButton b, boolean isToggled) {
        if (isToggled) {
            binding.checkboxErrorText.setVisibility(View.GONE);
        } else {
            binding.checkboxErrorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same flow as onPrivacyClicked, for the terms of service page.
     */
    private void onTermsClicked(View clickedView) {
        getAuthHost().hideKeyboard();
        getAuthHost().showResult(new WebPageArgs(getString(R.string.legal_terms_service_title), Application.getComponent().getLegalUrls().getTermsOfServiceUrl()));
    }

    /**
     * Keeps the editor's region in step with the picker. submit, however, reads the region from
     * the picker directly.
     */
    private void onCountryPicked(CallingCodeInfo pickedCodeInfo) {
        binding.phoneEdit.setRegion(pickedCodeInfo.cca2);
    }

    /**
     * Only the IME Go action submits and consumes the event. Any other action returns false, so
     * the editor's default handling still runs.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
                submit();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A null tenant leaves the defaults set in onViewCreated. EMPTY hides the privacy text, and
     * CHECKBOX reveals the checkbox that validateInput then requires. Any other type replaces the
     * text but keeps its current visibility, so text already hidden for lack of a URL stays
     * hidden.
     */
    private void bindTermsText(TenantFullDto tenantFullDto){
        if(tenantFullDto != null){
            CharSequence termsText = TermsTextFormatter.format(
                    requireContext(),
                    tenantFullDto.getTermsAgreementType(),
                    false
            );
            binding.privacyPolicyText.setText(termsText);
            if(tenantFullDto.getTermsAgreementType() == TermsAgreementType.EMPTY){
                binding.privacyPolicyText.setVisibility(View.GONE);
            }else if(tenantFullDto.getTermsAgreementType() == TermsAgreementType.CHECKBOX){
                binding.termsCheckbox.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first, because every later step and listener reaches the views
        // through it.
        binding = AuthFragmentBinding.bind(view);

        Analytics.trackScreen("mirotra.customer.auth.main");
        // The proceed button belongs to the host, not to this layout.
        getAuthHost().showAction(getString(R.string.proceed), clickedView -> onProceedClicked(clickedView));
        getAuthHost().showEmptyState();
        getAuthHost().setRefreshing(true);

        // The close button is looked up directly rather than through the binding, and it hands off
        // to the activity's back handling.
        view.<ImageButton>findViewById(R.id.close_button).setOnClickListener(clickedView -> onCloseClicked(clickedView));

        // Both views start hidden. The checkbox can be revealed only later, by bindTermsText.
        binding.checkboxErrorText.setVisibility(View.GONE);
        binding.termsCheckbox.setVisibility(View.GONE);
        // The picker is shown only in mock mode or with tenant settings. When hidden, it still
        // supplies the region that submit uses.
        binding.countryCodePicker.setVisibility(ApiManager.isMockEnabled() || tenantSettings
                ? View.VISIBLE
                : View.GONE
        );

        binding.privacyPolicyText.setOnClickListener(clickedView -> onPrivacyClicked(clickedView));
        binding.termsCheckbox.setOnCheckedChangeListener((b,isToggled) -> onCheckboxChanged(b, isToggled));
        // Placeholder text formatted as EMPTY, shown until the tenant result arrives in
        // bindTermsText.
        CharSequence termsText = TermsTextFormatter.format(
                requireContext(),
                TermsAgreementType.EMPTY,
                false
        );
        binding.privacyPolicyText.setText(termsText);
        binding.termsOfServiceText.setOnClickListener(clickedView -> onTermsClicked(clickedView));

        // The device country seeds both the picker and the editor, so submit has a region even if
        // the user never picks one.
        String detectedCode = Application.getComponent().getCountryProvider().getCountryCode();
        if (tenantSettings) {
            binding.countryCodePicker.setCodeByTenantSettings();
        } else {
            binding.countryCodePicker.setCodeByCca2(detectedCode);
        }
        binding.countryCodePicker.setOnCodePickedListener(codeInfo -> onCountryPicked(codeInfo));
        binding.phoneEdit.setRegion(detectedCode);
        binding.phoneEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // The error appears as soon as the field becomes empty and clears on any non-empty text.
        // Whitespace-only text counts as non-empty here, because only validateInput trims.
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.phoneEdit.length() == 0) {
                    binding.phoneInputLayout.setErrorEnabled(true);
                    binding.phoneInputLayout.setError(getString(R.string.cannot_be_empty));
                } else {
                    binding.phoneInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // When the presenter holds state, its getFullName value is restored into the phone field.
        FullName authState = getAuthController().getState();

        if (authState != null) {
            // In mock or tenant-settings mode the stored value goes through PhoneNumberUtil. A
            // non-empty region sets the picker and the editor, and the field shows the number in
            // national format. A NumberParseException skips the setText and shows the
            // invalid-number error instead.
            if (ApiManager.isMockEnabled() || tenantSettings) {
                try {
                    Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance().S(authState.getFullName(), null);
                    String region = PhoneNumberUtil.getInstance().C(phone);

                    if (!TextUtils.isEmpty(region)) {
                        if (tenantSettings) {
                            binding.countryCodePicker.setCodeByTenantSettings();
                        } else {
                            binding.countryCodePicker.setCodeByCca2(region);
                        }

                        binding.phoneEdit.setRegion(region);
                    }

                    binding.phoneEdit.setText(PhoneNumberUtil.getInstance().format(phone, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
                } catch (NumberParseException e) {
                    Logger.logException(e);
                    binding.phoneInputLayout.setErrorEnabled(true);
                    binding.phoneInputLayout.setError(getString(R.string.phone_not_valid));
                }
            } else {
                // Otherwise the stored text is shown unchanged.
                binding.phoneEdit.setText(authState.getFullName());
            }
        }

        // Each legal link is offered only when its URL is non-empty, and the privacy check runs
        // before the tenant result can hide that text.
        boolean privacyPolicyIsEnabled = !TextUtils.isEmpty(Application.getComponent().getLegalUrls().getPrivacyPolicyUrl());
        binding.privacyPolicyText.setVisibility(privacyPolicyIsEnabled ? View.VISIBLE : View.GONE);
        boolean termServiceIsEnabled = !TextUtils.isEmpty(Application.getComponent().getLegalUrls().getTermsOfServiceUrl());
        binding.termsOfServiceText.setVisibility(termServiceIsEnabled ? View.VISIBLE : View.GONE);

        // getTenant(true) errors are logged and leave the defaults in place; the disposable is
        // tracked so the callback does not outlive the view.
        addDisposable(
                Application.getComponent()
                        .getTenantRepository()
                        .getTenant(true)
                        .subscribe(tenantFullDto -> bindTermsText(tenantFullDto),
                                throwable -> Logger.logException(new Exception(throwable)))
        );
    }

    /**
     * The host's dismiss and the keyboard hiding happen before parsing. A parse failure therefore
     * has to restore the host with showEmptyState and set the field error. Example: trimmed input
     * plus the picked cca2 region is formatted as E.164 (a plus sign, the country code, then the
     * national digits) and passed to login with an empty third argument.
     */
    public void submit() {
        if (!validateInput()) {
            return;
        }

        getAuthHost().dismiss();
        hideSoftKeyboard(requireActivity());

        try {
            String input = binding.phoneEdit.getText().toString().trim();
            input = PhoneNumberUtil.getInstance().format(PhoneNumberUtil.getInstance().S(input,
                            binding.countryCodePicker.getPickedCallingCode().cca2),
                    PhoneNumberUtil.PhoneNumberFormat.E164);

            getAuthController().login(requireActivity(), input, "");
        } catch (NumberParseException e) {
            binding.phoneInputLayout.setErrorEnabled(true);
            binding.phoneInputLayout.setError(getString(R.string.phone_not_valid));
            Logger.logException(e);
            getAuthHost().showEmptyState();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The layout id goes into the arguments under "layoutIdArg". onViewCreated binds
     * AuthFragmentBinding to the resulting view, so the two must match.
     */
    public static AuthFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f);
        AuthFragment fragment = new AuthFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
