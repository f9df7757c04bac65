/*
 * Collects a phone number, an SMS reset code and a new password twice, then passes them to the
 * auth presenter's confirmViaSms. onViewCreated binds the layout, sets the phone region from the
 * default country, prefills the phone from the arguments, installs live helper-text validators,
 * wires the host's action button to submit, starts SMS user consent and registers a receiver. A
 * result for request code 4000 fills the code field with the digits of the received SMS. submit
 * checks the form, parses the phone to E.164 using the picked country, and requires both passwords
 * to match. The receiver stored in smsReceiver is unregistered in onDestroyView.
 */
package com.mirotra.customer.core.auth.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.View.OnFocusChangeListener
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.InputValidator
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.helpers.ToastUtils
import com.mirotra.customer.core.common.misc.CallingCodeInfo
import com.mirotra.customer.core.common.utils.ApiManager
import com.mirotra.customer.core.common.utils.StringUtils
import com.yumasoft.ypos.sushiwhite.customer.R
import sms.SmsBroadcastReceiver as SmsRetrievedReceiver
import app.binding.AuthFResetPasswordBinding
import com.mirotra.customer.core.auth.injection.AuthActivityPresenterProvider
import auth.AuthPresenter
import app.auth.ui.ConfirmationView

class ResetPasswordFragment : BaseFragment() {
    private lateinit var binding: AuthFResetPasswordBinding

    /**
     * Re-entry guard for submit. It is set just before the presenter call and cleared right after,
     * so it only blocks calls made while confirmViaSms is running.
     */
    private var submitting = false

    /**
     * Holds the registered receiver so onDestroyView can unregister that same instance. It is null
     * before registration and after teardown.
     */
    private var smsReceiver: SmsRetrievedReceiver? = null

    //@formatter:off
  private val authHost: ConfirmationView
    //@formatter:on
    get() = activity as ConfirmationView

    /**
     * Throws ClassCastException if the hosting activity does not implement
     * AuthActivityPresenterProvider.
     */
    private val authPresenter: AuthPresenter
        get() = (requireActivity() as AuthActivityPresenterProvider).authActivityPresenter

    override fun getScreenName(): String {
        return TAG
    }

    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 4000 with RESULT_OK is handled. Other results leave the code field
        // unchanged.
        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            val sms = data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            if (sms != null) {
                // Every run of non-digits is removed, so an SMS such as "Code: 12-34" becomes
                // "1234".
                binding.codeInput.setText(sms.replace("\\D+".toRegex(), ""))
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments
        binding = AuthFResetPasswordBinding.bind(view)
        // The default country's two-letter code sets both the picker and the phone field's parsing
        // region.
        val countryCca2 = Application.getComponent().countryProvider.defaultCca2

        binding.countryCodePicker.setCodeByCca2(countryCca2)

        binding.phoneInput.setRegion(countryCca2)
        // The picker is visible only in mock mode. Otherwise the region stays at the default
        // country unless a prefilled number changes it.
        binding.countryCodePicker.visibility = if (ApiManager.isMockEnabled()) View.VISIBLE else View.GONE
        binding.countryCodePicker.setOnCodePickedListener { item: CallingCodeInfo -> binding.phoneInput.setRegion(item.cca2) }

        // The arguments must exist, as newInstance guarantees. A null or empty phone argument
        // skips prefilling.
        var arg = arguments!!.getString(ARG_PHONE_NUMBER)
        if (!TextUtils.isEmpty(arg)) {
            if (!ApiManager.isMockEnabled()) {
                binding.phoneInput.setText(arg)
            } else {
                try {
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    // A null region means the argument parses only if it is in international form
                    // with a leading plus. The region is then read from its calling code.
                    val number = phoneUtil.parse(arg, null)
                    arg = PhoneNumberUtil.getInstance().getRegionCodeForNumber(number)
                    // getRegionCodeForNumber gives null when no region matches. In that case the
                    // picker and region are left as they were, but the number is still shown.
                    if (!TextUtils.isEmpty(arg)) {
                        binding.countryCodePicker.setCodeByCca2(arg)
                        binding.phoneInput.setRegion(arg)
                    }
                    binding.phoneInput.setText(PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL))
                } catch (e: NumberParseException) {
                    Logger.logException(e)
                    binding.phoneLayout.isErrorEnabled = true
                    binding.phoneLayout.error = getString(R.string.phone_not_valid)
                }
            }
        }

        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The phone and code watchers clear any error set by isFormValid before refreshing the
            // helper text. The password watchers do not clear errors.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.phoneLayout.isErrorEnabled = false
                validatePhone()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Runs on both gaining and losing focus, so the helper appears as soon as an empty field
        // is touched.
        binding.phoneInput.onFocusChangeListener =
            OnFocusChangeListener { _: View?, _: Boolean -> validatePhone() }

        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.codeLayout.isErrorEnabled = false
                validateCode()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.codeInput.onFocusChangeListener =
            OnFocusChangeListener { _: View?, _: Boolean -> validateCode() }

        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validatePassword()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.passwordInput.onFocusChangeListener =
            OnFocusChangeListener { _: View?, _: Boolean -> validatePassword() }

        binding.confirmInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validateConfirmPassword()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.confirmInput.onFocusChangeListener =
            OnFocusChangeListener { _: View?, _: Boolean -> validateConfirmPassword() }

        // The host's action button, labelled reset, is the only path to submit. The lambda ignores
        // its argument.
        authHost.showAction(
            getString(R.string.reset)
        ) { _ -> submit() }
        authHost.showEmptyState()
        authHost.setInputEnabled(true)

        // Listen for the SMS carrying the reset code
        val client = SmsRetriever.getClient(requireContext())
        // A null sender phone number tells SMS user consent to accept a matching message from any
        // sender.
        client.startSmsUserConsent(null)
        val receiver = SmsRetrievedReceiver(requireActivity())
        smsReceiver = receiver
        // From API 34, a receiver for non-system broadcasts must declare an export flag.
        // SEND_PERMISSION restricts senders to holders of that permission. Older versions use the
        // two-argument registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            requireActivity().registerReceiver(
                receiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(
                receiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            )
        }
    }

    override fun onDestroyView() {
        // The receiver is unregistered on the activity it was registered with. The safe call skips
        // this if the fragment is already detached.
        smsReceiver?.let { activity?.unregisterReceiver(it) }
        smsReceiver = null
        super.onDestroyView()
    }

    /**
     * This getter has side effects: it writes error messages to the layouts. The phone check only
     * shows an error. The result is false when the code is empty or either password fails
     * InputValidator.checkPassword.
     */
    private val isFormValid: Boolean
        get() {
            val code = binding.codeInput.text.toString()
            val password = binding.passwordInput.text.toString()
            val confirm = binding.confirmInput.text.toString()

            var isOk = true

            val phoneStr = binding.phoneInput.text.toString().trim { it <= ' ' }
            if (StringUtils.isEmpty(phoneStr)) {
                binding.phoneLayout.isErrorEnabled = true
                binding.phoneLayout.error = getString(R.string.cannot_be_empty)
            }

            val codeError = InputValidator.checkNotEmpty(code)
            if (codeError != null) {
                isOk = false
                binding.codeLayout.isErrorEnabled = true
                binding.codeLayout.error = codeError
            }

            val passwordError = InputValidator.checkPassword(password)
            if (passwordError != null) {
                isOk = false
                binding.passwordLayout.isErrorEnabled = true
                binding.passwordLayout.error = passwordError
            }

            // Every earlier check has already run, so all the field errors are visible before this
            // early return.
            val confirmError = InputValidator.checkPassword(confirm)
            if (confirmError != null) {
                binding.confirmLayout.isErrorEnabled = true
                binding.confirmLayout.error = confirmError
                return false
            }

            return isOk
        }

    private fun validatePassword() {
        // The 6-character threshold is hardcoded. Five characters show the length message with 6,
        // and six or more hide the helper.
        if (binding.passwordInput.length() < 6) {
            binding.passwordLayout.helperText =
                getString(R.string.password_length_error, 6)
        } else {
            // Setting helperText enables the helper, so turning it off here hides it again until
            // the next short input.
            binding.passwordLayout.isHelperTextEnabled = false
        }
    }

    private fun validateConfirmPassword() {
        if (binding.confirmInput.length() < 6) {
            binding.confirmLayout.helperText =
                getString(R.string.password_length_error, 6)
        } else {
            binding.confirmLayout.isHelperTextEnabled = false
        }
    }

    private fun validatePhone() {
        if (binding.phoneInput.length() == 0) {
            binding.phoneLayout.helperText = getString(R.string.cannot_be_empty)
        } else {
            binding.phoneLayout.isHelperTextEnabled = false
        }
    }

    private fun validateCode() {
        if (binding.codeInput.length() == 0) {
            binding.codeLayout.helperText = getString(R.string.cannot_be_empty)
        } else {
            binding.codeLayout.isHelperTextEnabled = false
        }
    }

    /**
     * Order: validate the form, parse the phone, compare the passwords, then dismiss the host and
     * call the presenter. Any failed step returns before dismiss.
     */
    private fun submit() {
        if (submitting) {
            return
        }

        val code = binding.codeInput.text.toString()
        val password = binding.passwordInput.text.toString()
        val confirm = binding.confirmInput.text.toString()
        val phoneStr = binding.phoneInput.text.toString().trim { it <= ' ' }

        if (isFormValid) {
            try {
                val phoneUtil = PhoneNumberUtil.getInstance()
                // The picked calling code's region is the default for numbers typed without a
                // plus. A national number is read as belonging to that country, while an
                // international number keeps its own code.
                val number = PhoneNumberUtil.getInstance().parse(phoneStr, binding.countryCodePicker.pickedCallingCode.cca2)

                // E.164 is a plus sign, the country calling code and the national number, with no
                // separators.
                val phone = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164)

                if (StringUtils.isEmpty(phoneStr)) {
                    binding.phoneLayout.isErrorEnabled = true
                    binding.phoneLayout.error = getString(R.string.cannot_be_empty)
                }

                // Passwords are compared only after each has passed checkPassword. On a mismatch
                // both fields are marked, a toast is shown and submitting is never set.
                if(password != confirm){
                    binding.passwordLayout.isErrorEnabled = true
                    binding.passwordLayout.error = getString(R.string.passwords_dont_match)

                    binding.confirmLayout.isErrorEnabled = true
                    binding.confirmLayout.error = getString(R.string.passwords_dont_match)

                    ToastUtils.showLongToast(this, R.string.passwords_dont_match)
                    return
                }

                submitting = true

                // The host is dismissed before the presenter call, and no later step here restores
                // it on success.
                authHost.dismiss()

                authPresenter.confirmViaSms(requireActivity(), phone, code, password, null)

                // Cleared right after the call returns, so the guard does not span any
                // asynchronous work the presenter starts.
                submitting = false
            } catch (e: NumberParseException) {
                binding.phoneLayout.isErrorEnabled = true
                binding.phoneLayout.error = getString(R.string.phone_not_valid)
                authHost.showEmptyState()
            }
        }
    }

    companion object {
        private const val TAG = "ResetPasswordFragment"
        private const val ARG_PHONE_NUMBER = "phone_number"

        @JvmStatic
        fun newInstance(phoneNumber: String?): Fragment {
            val frg = ResetPasswordFragment()

            // The bundle carries the layout id under "layoutIdArg" and the phone number under
            // ARG_PHONE_NUMBER, which onViewCreated reads back. A null phone number is stored as
            // null and skips prefilling.
            val args = Bundle()
            args.putInt(
                "layoutIdArg",
                R.layout.auth_f_reset_password
            )
            args.putString(ARG_PHONE_NUMBER, phoneNumber)

            frg.arguments = args
            return frg
        }
    }
}
