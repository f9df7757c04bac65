/*
 * Runs the password-recovery phone screen inside an activity that must act both as the auth view
 * and as the provider of the auth presenter. onViewReady binds the views and must run before
 * onViewCreated or submitPhone touch the lateinit fields. onViewCreated then reads the captcha
 * flag, registers the recovery action with the activity, and sets the default country. It also
 * prefills the number from the presenter state. On submit, the typed number is checked for
 * presence and normalised to E.164 using the picked country. It then goes either through hCaptcha
 * verification or straight to the presenter's resendCode.
 */
package com.mirotra.customer.core.auth.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import app.auth.ui.ConfirmationView as AuthView
import auth.AuthPresenter
import com.google.android.material.textfield.TextInputLayout
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuth
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.InputValidator
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.utils.ApiManager
import com.mirotra.customer.core.common.views.CountryListPicker
import com.mirotra.customer.core.common.views.PhoneNumberEditText
import com.yumasoft.ypos.sushiwhite.customer.R
import com.mirotra.customer.core.auth.injection.AuthActivityPresenterProvider

class ForgetPasswordFragment : BaseFragment() {

    private lateinit var countryListPicker: CountryListPicker
    private lateinit var phoneEdit: PhoneNumberEditText
    private lateinit var phoneEditLayout: TextInputLayout

    /**
     * Both getters cast the host activity on every access, so a host that does not implement the
     * interface fails with ClassCastException.
     */
    private val authView: AuthView get() = requireActivity() as AuthView
    private val authPresenter: AuthPresenter get() = (requireActivity() as AuthActivityPresenterProvider).authActivityPresenter
    /**
     * Stays false when the fragment has no arguments or the key is absent, because
     * Bundle.getBoolean defaults to false.
     */
    private var captchaRequired: Boolean = false

    override fun getScreenName(): String = SCREEN_NAME


    /**
     * Validates phone number. Shows error message if validation is not passed.
     *
     * @return true if validation passed.
     */
    private fun validatePhone(phone: String): Boolean {
        // A non-null result is the message to show; null means the phone text is present.
        val phoneError = InputValidator.checkPresence(phone)
        if (phoneError != null) {
            phoneEditLayout.isErrorEnabled = true
            phoneEditLayout.error = phoneError
            return false
        }
        return true
    }

    private fun submitPhone(captchaRequired: Boolean) {
        // A null text becomes an empty string, which then fails validatePhone.
        val phone = if (phoneEdit.text != null) phoneEdit.text.toString().trim() else ""
        Application.getComponent().countryProvider.defaultCca2

        if (validatePhone(phone)) {
            try {
                // Digits typed without a leading plus are read as a number of the picked country,
                // while a number starting with a plus keeps its own country code; either way the
                // result is a plus followed by digits.
                val phoneUtil = PhoneNumberUtil.getInstance().format(
                    PhoneNumberUtil.getInstance().parse(
                        phone,
                        countryListPicker.pickedCallingCode.cca2
                    ), PhoneNumberUtil.PhoneNumberFormat.E164
                )
                // The dialog is dismissed only after parsing succeeds, so a bad number leaves the
                // screen open with an inline error.
                authView.dismiss()

                onSearchSubmitted()

                if (captchaRequired) {
                    HCaptchaAuth.verifyForPresenter(requireActivity(), authPresenter, phoneUtil)
                }
                else {
                    authPresenter.resendCode(requireActivity(), phoneUtil, null)
                }
            } catch (e: com.google.i18n.phonenumbers.NumberParseException) {
                phoneEditLayout.isErrorEnabled = true
                phoneEditLayout.error = getString(R.string.phone_not_valid)
                authView.showEmptyState()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            captchaRequired = it.getBoolean("captcha_required")
        }

        // The lambda reads captchaRequired when the button is pressed, after the argument has been
        // applied.
        authView.showAction(getString(R.string.recovery_button), { submitPhone(captchaRequired) })
        authView.showEmptyState()
        authView.setBackButtonEnabled(true)

        val countryCode = Application.getComponent().countryProvider.defaultCca2

        countryListPicker.setCodeByCca2(countryCode)
        phoneEdit.setRegion(countryCode)

        // Any non-empty text clears the error, including an earlier invalid-phone message.
        phoneEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (phoneEdit.length() == 0) {
                    phoneEditLayout.isErrorEnabled = true
                    phoneEditLayout.error = getString(R.string.cannot_be_empty)
                } else {
                    phoneEditLayout.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        // Keeps the edit field's region in step with the country chosen in the picker.
        countryListPicker.setOnCodePickedListener { cci -> phoneEdit.setRegion(cci.cca2) }


        val fullName = authPresenter.state

        if (fullName != null) {
            // Outside mock mode the stored value is shown as is; in mock mode it is parsed with no
            // default region, so it must be in plus-prefixed international form or the catch shows
            // an error.
            if (!ApiManager.isMockEnabled()) {
                phoneEdit.setText(fullName.fullName)
            } else {
                try {
                    val numberProto = PhoneNumberUtil.getInstance().parse(fullName.fullName, null)
                    val pick = PhoneNumberUtil.getInstance().getRegionCodeForNumber(numberProto)
                    // When no region comes back, the picker and field keep their default country.
                    if (!TextUtils.isEmpty(pick)) {
                        countryListPicker.setCodeByCca2(pick)
                        phoneEdit.setRegion(pick)
                    }
                    phoneEdit.setText(PhoneNumberUtil.getInstance().format(numberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL))
                } catch (e: NumberParseException) {
                    phoneEditLayout.isErrorEnabled = true
                    phoneEditLayout.error = getString(R.string.phone_not_valid)
                    Logger.logException(e)
                }
            }
        }
    }

    override fun onViewReady(view: View) {
        phoneEdit = findView(R.id.home_phone_edit) as PhoneNumberEditText
        phoneEditLayout = findView(R.id.home_phone_input_layout) as TextInputLayout
        countryListPicker = findView(R.id.country_code) as CountryListPicker
        // The picker is hidden outside mock mode, but its default country code is still used when
        // parsing on submit.
        countryListPicker.visibility = if (ApiManager.isMockEnabled()) View.VISIBLE else View.GONE

        setOnClickListenerById(R.id.auth_alreadyHaveResetCode) {
            // Passes the raw field text, not the E.164 form built in submitPhone.
            authPresenter.showSentTo(phoneEdit.text.toString())
        }
    }

    companion object Factory {

        /** Screen name of this fragment. */
        private const val SCREEN_NAME = "ForgetPasswordFragment"


        /**
         * The layout resource goes into the arguments under layoutIdArg, alongside the captcha
         * flag that onViewCreated reads back.
         */
        @JvmStatic
        fun newInstance(captchaRequired: Boolean): Fragment {
            val fragment = ForgetPasswordFragment()
            val arguments = Bundle()
            arguments.putInt("layoutIdArg", R.layout.auth_f_forget_password)
            arguments.putBoolean("captcha_required", captchaRequired)
            fragment.arguments = arguments
            return fragment
        }
    }
}
