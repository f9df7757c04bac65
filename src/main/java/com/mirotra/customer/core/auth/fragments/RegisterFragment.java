/*
 * Builds a registration form whose inputs are chosen by a server-supplied list of customer fields,
 * then passes the entered data to the auth presenter. newInstance stores that list as JSON in the
 * arguments, onCreate reads it back into customerInfo, and onViewCreated rebuilds the fields
 * container from it, pre-fills values and attaches text watchers and focus listeners that show
 * helper text while the user types. When the host's register action fires, submitRegistration runs
 * validateForm, converts the phone to E.164 and either requests an OTP or signs up, going through
 * an hCaptcha check first when customerInfo asks for one. The date picker, updateBirthdayField and
 * submitRegistration share the birthDate field.
 */
package com.mirotra.customer.core.auth.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuth;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoFieldDto;
import com.mirotra.customer.core.auth.network.dto.CustomerSource;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.analytics.firebase.AnalyticsEvent;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.BirthdayPickerDialog;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.InputValidator;
import com.mirotra.customer.core.common.misc.CallingCodeInfo;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.auth.ui.ConfirmationView;
import app.binding.RegisterFormBinding;
import auth.AuthPresenter;
import auth2.FullName;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import analytics.Analytics;

/**
 * Must be hosted by an AuthActivity that also implements ConfirmationView, because getAuthHost and
 * getAuthController cast the activity to those types and any other host would throw
 * ClassCastException.
 */
public class RegisterFragment extends BaseFragment {
    private static final String SCREEN_NAME = "RegisterFragment";
    /**
     * Used for both the blocking error in validateForm and the live helper text in
     * validateFirstName; with 2, "Al" passes and "A" fails.
     */
    private static final int MIN_NAME_LENGTH = 2;

    /**
     * Stays null when the arguments carried no JSON; onViewCreated then keeps the layout's default
     * fields, and validateForm accepts the form without checking any input.
     */
    private CustomerInfoDto customerInfo;
    /**
     * Only updateBirthdayField assigns this, and only for a non-null date, so it stays null when
     * no birthday is picked or pre-filled; submitRegistration passes it on as is.
     */
    private Date birthDate;
    /**
     * Created in onViewCreated, so every method that reads it must run after the view exists.
     */
    private RegisterFormBinding binding;

    /**
     * Shows the date in the birthday input and stores it in birthDate after moving it into a UTC
     * calendar and forcing the year; a null date leaves the text and birthDate as they were.
     */
    private void updateBirthdayField(Date date) {
        // Returns before touching the binding or birthDate when isViewAttached reports false, for
        // example when a picker callback arrives late.
        if (!isViewAttached()) {
            return;
        }

        if (date != null) {
            Calendar utc = Calendar.getInstance();
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            utc.setTime(date);
            // only day and month are kept, the year is fixed to 1904
            utc.set(Calendar.YEAR, 1904);
            date = utc.getTime();
            binding.birthdayInput.setText(DateFormatter.format(date));
            birthDate = date;
        }

        // Also runs for a null date, so the birthday error is cleared even when nothing was set.
        binding.birthdayLayout.setErrorEnabled(false);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private boolean validateForm() {
        if (customerInfo == null || customerInfo.fields == null || customerInfo.fields.isEmpty()) {
            return true;
        }

        boolean allValid = true;
        for (CustomerInfoFieldDto field : customerInfo.fields) {
            boolean isValid = true;
            switch (field.type) {
                // The message from InputValidator.checkPassword becomes the error text; a null
                // message means the password is accepted. An optional password is not checked at
                // all.
                case PASSWORD:
                {
                    if (field.isRequired) {
                        String password = binding.passwordInput.getText().toString();
                        String message = InputValidator.checkPassword(password);

                        if (message != null) {
                            isValid = false;
                            binding.passwordLayout.setErrorEnabled(true);
                            binding.passwordLayout.setError(message);
                        } else {
                            binding.passwordLayout.setErrorEnabled(false);
                        }
                    }
                    break;
                }
                // An empty name gets the checkNotEmpty message; otherwise a name shorter than
                // MIN_NAME_LENGTH, such as "A" (1 < 2), gets name_length_error formatted with 2.
                case FIRST_NAME:
                {
                    if (field.isRequired) {
                        String name = binding.firstNameInput.getText().toString();
                        String message = InputValidator.checkNotEmpty(name);

                        if (message != null) {
                            isValid = false;
                            binding.firstNameLayout.setErrorEnabled(true);
                            binding.firstNameLayout.setError(message);
                        } else {
                            if (name.length() < MIN_NAME_LENGTH) {
                                isValid = false;
                                binding.firstNameLayout.setErrorEnabled(true);
                                binding.firstNameLayout.setError(getString(R.string.name_length_error, MIN_NAME_LENGTH));
                            } else {
                                binding.firstNameLayout.setErrorEnabled(false);
                            }
                        }
                    }
                    break;
                }
                case LAST_NAME:
                {
                    if (field.isRequired) {
                        String name = binding.lastNameInput.getText().toString();
                        String message = InputValidator.checkNotEmpty(name);

                        if (message != null) {
                            isValid = false;
                            binding.lastNameLayout.setErrorEnabled(true);
                            binding.lastNameLayout.setError(message);
                        } else {
                            binding.lastNameLayout.setErrorEnabled(false);
                        }
                    }
                    break;
                }
                // A required email must be non-empty and pass checkEmail; an optional email may be
                // empty, but if text is present it must still pass checkEmail. The error state is
                // updated in both cases.
                case EMAIL:
                {
                    String message = null;
                    if (field.isRequired) {
                        String email = binding.emailInput.getText().toString();
                        message = InputValidator.checkNotEmpty(email);
                        if (message == null) {
                            message = InputValidator.checkEmail(email);
                        }
                    } else {
                        String email = binding.emailInput.getText().toString();
                        if (!TextUtils.isEmpty(email)) {
                            message = InputValidator.checkEmail(email);
                        }
                    }

                    if (message != null) {
                        isValid = false;
                        binding.emailLayout.setErrorEnabled(true);
                        binding.emailLayout.setError(message);
                    } else {
                        binding.emailLayout.setErrorEnabled(false);
                    }
                    break;
                }
                // Checked whether or not the field is marked required, and only for emptiness
                // here; the number itself is checked later by the parse in submitRegistration.
                case PHONE:
                {
                    String phone = binding.phoneInput.getText().toString();
                    if (StringUtils.isEmpty(phone)) {
                        isValid = false;
                        binding.phoneLayout.setErrorEnabled(false);
                        binding.phoneLayout.setError(getString(R.string.cannot_be_empty));
                    }
                    break;
                }
                // Only the shown text is checked; because the birthday input has no key listener,
                // that text comes only from updateBirthdayField.
                case BIRTHDAY:
                {
                    if (field.isRequired) {
                        String birtdate = binding.birthdayInput.getText().toString();
                        String message = InputValidator.checkNotEmpty(birtdate);

                        if (message != null) {
                            isValid = false;
                            binding.birthdayLayout.setErrorEnabled(true);
                            binding.birthdayLayout.setError(message);
                        } else {
                            binding.birthdayLayout.setErrorEnabled(false);
                        }
                    }
                    break;
                }
            }
            // isValid is computed before this line, so a failure in an earlier field never skips
            // the checks and error messages of later fields.
            allValid = allValid && isValid;
        }
        return allValid;
    }

    /**
     * Live helper text for a required email: empty text shows cannot_be_empty, otherwise the
     * checkEmail message is shown, and validateForm treats a null message as a valid address.
     */
    private void validateEmail() {
        if (binding.emailInput.length() == 0) {
            binding.emailLayout.setHelperText(getString(R.string.cannot_be_empty));
        } else if (binding.emailInput.getText() != null) {
            String message = InputValidator.checkEmail(binding.emailInput.getText().toString());
            binding.emailLayout.setHelperText(message);
        } else {
            binding.emailLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * Cast of the host activity, used for the action button, the empty state, dismiss and the back
     * button.
     */
    private ConfirmationView getAuthHost() {
        return (ConfirmationView) getActivity();
    }

    private AuthPresenter getAuthController() {
        return ((AuthActivity) requireActivity()).getAuthPresenter();
    }

    /**
     * Returns the text only when the input is visible and has a parent, otherwise null, so hidden
     * inputs reach the presenter as null rather than an empty string.
     */
    private String getTextIfVisible(EditText editText) {
        String email = null;
        if (editText != null) {
            if (editText.getVisibility() == View.VISIBLE && editText.getParent() != null) {
                email = editText.getText().toString();
            }
        }
        return email;
    }

    private void onRegisterClicked(View v) {
        submitRegistration();
    }

    private void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        validatePassword();
    }

    /**
     * Opens the picker at the date currently shown; when parseDate yields null, showDatePicker
     * starts from the current day and month.
     */
    private void onBirthdayClicked(View v) {
        showDatePicker(DateFormatter.parseDate(getTextIfVisible(binding.birthdayInput), true));
    }

    /**
     * A focus change fires only once while the input keeps focus, so a click listener is added on
     * focus to let further taps reopen the picker, and it is removed again on blur. The emptiness
     * check below runs on every focus change, whether or not the birthday is required.
     */
    private void onBirthdayFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showDatePicker(DateFormatter.parseDate(getTextIfVisible(binding.birthdayInput), true));
            v.setOnClickListener(this::onBirthdayClicked);
        } else {
            v.setOnClickListener(null);
        }
        String birtdate = binding.birthdayInput.getText().toString();
        String message = InputValidator.checkNotEmpty(birtdate);

        if (message != null) {
            binding.birthdayLayout.setErrorEnabled(true);
            binding.birthdayLayout.setError(message);
        } else {
            binding.birthdayLayout.setErrorEnabled(false);
        }
    }

    /**
     * Keeps the phone input's region in step with the picked country; submitRegistration reads the
     * picker's cca2 again as the default region for parsing.
     */
    private void onCountryPicked(CallingCodeInfo countryInfo) {
        binding.phoneInput.setRegion(countryInfo.cca2);
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        validatePhone();
    }

    private void onFirstNameFocusChanged(View v, boolean hasFocus) {
        validateFirstName();
    }

    /**
     * Last name has no live validation; it only shows a "not required" helper while focused and
     * hides it on blur.
     */
    private void onLastNameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.lastNameLayout.setHelperText(getString(R.string.helper_text_do_not_require));
        } else {
            binding.lastNameLayout.setHelperTextEnabled(false);
        }
    }

    private void onEmailFocusChanged(View v, boolean hasFocus) {
        validateEmail();
    }

    /**
     * Used for an optional email instead of onEmailFocusChanged, so an optional email gets a hint
     * and no live validation.
     */
    private void onOptionalEmailFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.emailLayout.setHelperText(getString(R.string.helper_text_do_not_require));
        } else {
            binding.emailLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * calendar is the UTC instance captured by showDatePicker. DatePicker months are zero-based
     * like Calendar.MONTH, so they can be passed straight through, and updateBirthdayField then
     * forces the year to 1904 whatever year was picked.
     */
    private void onDateSet(Calendar calendar, DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        updateBirthdayField(calendar.getTime());
    }

    /**
     * Sets helper text only and never blocks submission; validateForm repeats the same length rule
     * as a blocking error.
     */
    private void validateFirstName() {
        if (binding.firstNameInput.length() < MIN_NAME_LENGTH) {
            binding.firstNameLayout.setHelperText(getString(R.string.name_length_error, MIN_NAME_LENGTH));
        } else {
            binding.firstNameLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * Puts the layout id under "layoutIdArg" and the customer info as Gson JSON under
     * "ex_customer_info", the key onCreate reads; with a null customerInfo that key is left out
     * and the form keeps its default fields.
     */
    public static Fragment newInstance(CustomerInfoDto customerInfo) {
        Fragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_register);
        if (customerInfo != null) {
            args.putString("ex_customer_info", JsonUtils.getGson().toJson(customerInfo));
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Live hint that uses a fixed length of 6; the check that actually blocks submission is
     * InputValidator.checkPassword in validateForm.
     */
    private void validatePassword() {
        if (binding.passwordInput.length() < 6) {
            binding.passwordLayout.setHelperText(getString(R.string.password_length_error, 6));
        } else {
            binding.passwordLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * Only checks for empty text; the format of the number is not checked while typing.
     */
    private void validatePhone() {
        if (binding.phoneInput.length() == 0) {
            binding.phoneLayout.setHelperText(getString(R.string.cannot_be_empty));
        } else {
            binding.phoneLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * Builds the picker in UTC with the year set to 1904 and the month and day taken from
     * selectedDate, or from the current date when it is null. The maximum selectable date is the
     * current moment, and the picked values flow back through onDateSet.
     */
    private void showDatePicker(Date selectedDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }
        BirthdayPickerDialog datePickerDialog = new BirthdayPickerDialog(
                ApiManager.getDialogContext(requireContext()),
                (view, year, monthOfYear, dayOfMonth) -> onDateSet(calendar, view, year, monthOfYear, dayOfMonth),
                1904,
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true);
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.setTitle("");
        showDialog(datePickerDialog);
        datePickerDialog.show();
    }

    /**
     * Steps run in this order: validate, dismiss the host, call onSearchSubmitted, collect the
     * visible inputs, then parse the phone using the picked country as the default region and
     * format it as E.164. For example, "(201) 555-0123" with region "US" becomes "+12015550123".
     * With phone login enabled, only the phone and first name are sent; otherwise every collected
     * value, birthDate and CustomerSource.UNKNOWN go to signUp.
     */
    void submitRegistration() {
        if (validateForm()) {
            getAuthHost().dismiss();
            onSearchSubmitted();

            String email = getTextIfVisible(binding.emailInput);

            String password = getTextIfVisible(binding.passwordInput);
            String phone = getTextIfVisible(binding.phoneInput);
            String firstName = getTextIfVisible(binding.firstNameInput);
            String lastName = getTextIfVisible(binding.lastNameInput);
            try {
                // A number that cannot be parsed goes to the NumberParseException branch below, so
                // neither OTP, captcha nor sign-up is started for it.
                PhoneNumber parsedPhoneNumber = PhoneNumberUtil.getInstance().parse(phone, binding.countryCodePicker.getPickedCallingCode().cca2);
                phone = PhoneNumberUtil.getInstance().format(parsedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);

                if (Application.getComponent().getAuthConfig().isPhoneLoginEnabled()) {
                    // With null customerInfo no captcha is requested; validateForm returns true
                    // when it is null, so the form alone does not stop this from being reached.
                    if (customerInfo != null && customerInfo.showCaptcha) {
                        getAuthHost().showEmptyState();
                        HCaptchaAuth.verifyWithCaptcha(requireActivity(), getAuthController(), null, null, phone, firstName, null, null, null);
                    } else {
                        getAuthController().requestOtp(requireActivity(), phone, firstName, "", false);
                    }
                } else {
                    if (customerInfo != null && customerInfo.showCaptcha) {
                        getAuthHost().showEmptyState();
                        HCaptchaAuth.verifyWithCaptcha(requireActivity(), getAuthController(), email, password, phone, firstName, lastName, birthDate, CustomerSource.UNKNOWN);
                    } else {
                        getAuthController().signUp(requireActivity(), email, password, phone, firstName, lastName, birthDate, CustomerSource.UNKNOWN, " ", false);
                    }
                }
            } catch (NumberParseException e) {
                // Marks the phone input as invalid and returns the host to its empty state, the
                // same call made in onViewCreated, so the user can correct the number.
                binding.phoneLayout.setErrorEnabled(true);
                binding.phoneLayout.setError(getString(R.string.phone_not_valid));
                getAuthHost().showEmptyState();
            } catch (Exception e) {
                Logger.logException(e);
                getAuthHost().showEmptyState();
            }
        }
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        if (extras != null) {
            String stringExtra = extras.getString("ex_customer_info");
            if (!TextUtils.isEmpty(stringExtra)) {
                customerInfo = JsonUtils.getGson().fromJson(stringExtra, CustomerInfoDto.class);
            }
        }
        Analytics.trackEvent(AnalyticsEvent.FUNNEL_STEP_REGISTRATION);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        binding = RegisterFormBinding.bind(v);

        getAuthHost().showAction(getString(R.string.register_button), this::onRegisterClicked);
        getAuthHost().showEmptyState();
        getAuthHost().setBackButtonVisible(true);
        Drawable arrowRight = DrawableHelper.tintResource(R.drawable.ic_arrow_spinner, R.color.line_normal);

        binding.backButton.setOnClickListener(this::onBackClicked);

        binding.birthdayInput.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowRight, null);
        // With no key listener, the birthday text can change only through updateBirthdayField,
        // which the emptiness checks rely on.
        binding.birthdayInput.setKeyListener(null); //disable manual input

        binding.birthdayInput.setOnFocusChangeListener(this::onBirthdayFocusChanged);

        // Visibility is decided only here; re-adding the picker for a PHONE field later does not
        // change it.
        binding.countryCodePicker.setVisibility(ApiManager.isCountryCodeEnabled() ? View.VISIBLE : View.GONE);

        String defaultCca2 = Application.getComponent().getCountryProvider().getDefaultCca2();
        binding.countryCodePicker.setCodeByCca2(defaultCca2);
        binding.phoneInput.setRegion(defaultCca2);

        binding.countryCodePicker.setOnCodePickedListener(this::onCountryPicked);

        // The state's full name is used as the phone text. Without country codes it is copied as
        // is. With country codes it is parsed with no default region, which in libphonenumber
        // needs a leading '+'. If parsing fails, the error is logged and the phone stays empty. If
        // it succeeds, for example with "+4930123456", the picker and region switch to "DE" and
        // the number is shown in national format.
        FullName setupCredentials = getAuthController().getState();
        if (setupCredentials != null) {
            if (!ApiManager.isCountryCodeEnabled()) {
                binding.phoneInput.setText(setupCredentials.getFullName());
            } else {
                try {
                    PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(setupCredentials.getFullName(), null);
                    String regionCode = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber);
                    if (!TextUtils.isEmpty(regionCode)) {
                        binding.countryCodePicker.setCodeByCca2(regionCode);
                        binding.phoneInput.setRegion(regionCode);
                    }
                    binding.phoneInput.setText(PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
                } catch (NumberParseException e) {
                    Logger.logException(e);
                }
            }
        }

        if (customerInfo != null) {
            // Everything is removed first and only the listed fields are added back, so the order
            // of customerInfo.fields sets the on-screen order, and an empty list leaves the
            // container empty.
            binding.fieldsContainer.removeAllViews();
            if (customerInfo.fields != null && !customerInfo.fields.isEmpty()) {
                for (CustomerInfoFieldDto field : customerInfo.fields) {
                    switch (field.type) {
                        case FIRST_NAME:
                            binding.fieldsContainer.addView(binding.firstNameLayout);
                            binding.firstNameInput.setText(field.value);
                            binding.firstNameLayout.setHint(R.string.first_name_hint);
                            // Live helper for the first name, re-run on every keystroke and again
                            // on focus changes.
                            binding.firstNameInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    validateFirstName();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });
                            binding.firstNameInput.setOnFocusChangeListener(this::onFirstNameFocusChanged);
                            break;
                        case LAST_NAME:
                            binding.fieldsContainer.addView(binding.lastNameLayout);
                            binding.lastNameInput.setText(field.value);
                            binding.lastNameLayout.setHint(R.string.last_name_hint);
                            binding.lastNameInput.setOnFocusChangeListener(this::onLastNameFocusChanged);
                            break;
                        case EMAIL:
                            binding.fieldsContainer.addView(binding.emailLayout);
                            binding.emailInput.setText(field.value);
                            binding.emailLayout.setHint(R.string.email_hint);
                            // Only a required email gets live validation; an optional email gets a
                            // "not required" hint while focused.
                            if (field.isRequired) {
                                binding.emailInput.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        validateEmail();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                                binding.emailInput.setOnFocusChangeListener(this::onEmailFocusChanged);
                            } else {
                                binding.emailInput.setOnFocusChangeListener(this::onOptionalEmailFocusChanged);
                            }
                            break;
                        // The picker is added just before the phone layout so they appear
                        // together; field.value is not used here, because the phone is pre-filled
                        // from the presenter's state.
                        case PHONE:
                            binding.fieldsContainer.addView(binding.countryCodePicker);
                            binding.fieldsContainer.addView(binding.phoneLayout);
                            binding.phoneLayout.setHint(R.string.homephone_hint);
                            binding.phoneInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    validatePhone();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });
                            binding.phoneInput.setOnFocusChangeListener(this::onPhoneFocusChanged);
                            break;
                        case PASSWORD:
                            binding.fieldsContainer.addView(binding.passwordLayout);
                            binding.passwordLayout.setHint(R.string.password_hint);
                            binding.passwordInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    validatePassword();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });
                            binding.passwordInput.setOnFocusChangeListener(this::onPasswordFocusChanged);
                            break;
                        case BIRTHDAY:
                            binding.fieldsContainer.addView(binding.birthdayLayout);
                            // This local variable hides the birthDate field; the field is set only
                            // through updateBirthdayField, so an empty value leaves it null and
                            // merely clears the birthday error.
                            Date birthDate = null;
                            if (!TextUtils.isEmpty(field.value)) {
                                birthDate = DateFormatter.parseDate(field.value);
                            }
                            updateBirthdayField(birthDate);
                            binding.birthdayLayout.setHint(R.string.birthday_hint);
                            break;
                    }
                }
            }
        }
    }
}
