/*
 * Shows the customer login screen and picks between two flows: a classic phone-and-password form
 * built from XML views, and a Compose screen that walks through the confirmation methods the
 * server offered. Arguments written by newInstance carry two flags and a JSON list of confirmation
 * options. onViewCreated decodes them, hands the options to PhoneCallCodeViewModel, and then calls
 * either showComposeContent or showPhoneLogin. In the Compose flow, MainContentView reads
 * visibility and request state from the view model to decide which entry view to draw. An SMS code
 * coming back from the consent prompt is reduced to its digits and written into the view model.
 * The view fields are bound in onViewReady and read with !! later, so they must exist before the
 * form is wired or submitted.
 */
package com.mirotra.customer.core.auth.fragments

import android.app.Activity
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import b0.m1_2
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonSyntaxException
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuth
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.auth.view.ConfirmOptionsView
import com.mirotra.customer.core.auth.view.PhoneCallCodeEntryView
import com.mirotra.customer.core.auth.view.SmsCodeEntryView
import com.mirotra.customer.core.auth.view.TelegramCodeEntryView
import com.mirotra.customer.core.auth.viewModel.LoginViewModelFactory
import com.mirotra.customer.core.auth.viewModel.PhoneCallCodeViewModel
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.InputValidator
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.misc.CallingCodeInfo
import com.mirotra.customer.core.common.network.errors.PosErrorContainer
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.mirotra.customer.core.common.utils.ApiManager
import com.mirotra.customer.core.common.views.CountryListPicker
import com.mirotra.customer.core.common.views.PhoneNumberEditText
import com.yumasoft.ypos.sushiwhite.customer.R
import api.ApiHelper as ErrorHandler
import com.mirotra.customer.core.auth.injection.AuthActivityPresenterProvider
import auth2.ConfirmationOptionsFilter
import auth.AuthPresenter
import sms.SmsBroadcastReceiver as SmsReceiver
import app.auth.ui.ConfirmationView

class LoginFragment : BaseFragment() {
    /**
     * These view references stay null until onViewReady binds them from the auth_f_login layout;
     * showPhoneLogin, submitPhone and the validators dereference them with !!.
     */
    var phoneEdit: PhoneNumberEditText? = null
    var passwordEdit: EditText? = null
    var countryPicker: CountryListPicker? = null
    var phoneLayout: TextInputLayout? = null
    var passwordLayout: TextInputLayout? = null
    var infoAboutSmsText: TextView? = null
    var forgetPasswordText: TextView? = null
    /**
     * The host activity is cast again on each access. This yields null once the fragment is
     * detached, and throws if the activity is not a ConfirmationView.
     */
    private val authView get() = activity as ConfirmationView?
    private val authPresenter: AuthPresenter
        get() = (requireActivity() as AuthActivityPresenterProvider).getAuthActivityPresenter()
    private var composeView: ComposeView? = null
    /**
     * Holds the receiver registered by the phone-login form so that onDestroyView can unregister
     * that same instance.
     */
    private var smsReceiver: SmsReceiver? = null
    /**
     * Filled from the "extra_confirm_options" argument; it stays empty when that argument is
     * missing, empty or not valid JSON.
     */
    var confirmOptions: List<ConfirmationTypeItem> = emptyList()
    /**
     * Shared by the close button and the Compose back handlers. It pops this fragment manager's
     * back stack when it has entries, otherwise it asks the activity to navigate back.
     */
    private val onBackAction: () -> Unit = {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            authView?.navigateBack()
        }
    }
    /**
     * The factory lambda runs only when the view model is first created for this fragment. It
     * builds LoginViewModelFactory around the host activity, and the !! throws if the activity is
     * not a ConfirmationView at that moment.
     */
    private val viewModel by viewModels<PhoneCallCodeViewModel> {
        authView?.let { LoginViewModelFactory(it) as ViewModelProvider.Factory }!!
    }

    override fun getScreenName(): String = TAG

    /**
     * Unregisters before the view goes away, and nulls the field so that a later call cannot
     * unregister the same receiver twice.
     */
    override fun onDestroyView() {
        smsReceiver?.let { requireActivity().unregisterReceiver(it) }
        smsReceiver = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 4000: result of the SMS user consent prompt
        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            // A successful consent result is assumed to carry an intent, so a null data here
            // throws.
            val message = data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

            if (message != null) {
                // Every run of non-digits is removed, so "Code: 12-34" becomes "1234". Digits
                // anywhere in the message are all kept and joined.
                val pattern = "\\D+"
                val code = message.replace(pattern.toRegex(), "")
                // Sets the code on the object currently held by passwordFlow rather than replacing
                // the flow's value.
                viewModel.passwordFlow.value.code = code
            }
        }
    }

    /**
     * Finds every view the form needs. The country picker is shown only in mock mode, where
     * numbers are parsed and formatted per region.
     */
    override fun onViewReady(view: View) {
        phoneEdit = findView(R.id.home_phone_edit)
        passwordEdit = findView(R.id.password_edit)
        passwordLayout = findView(R.id.password_edit_layout)
        phoneLayout = findView(R.id.home_phone_input_layout)
        countryPicker = findView(R.id.country_code)
        countryPicker?.visibility =
            if (ApiManager.isMockEnabled()) View.VISIBLE else View.GONE
        forgetPasswordText = findView(R.id.forgetPassword_text)
        infoAboutSmsText = findView(R.id.info_about_sms_code)
        composeView = findView(R.id.compose_view)
        val closeButton: ImageButton = findView(R.id.close_button)
        closeButton.setOnClickListener { onCloseClicked(it) }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both flags default to false when the fragment has no arguments.
        var afterRegistration = false
        var captchaRequired = false

        arguments?.apply {
            afterRegistration = getBoolean("after_registration")
            captchaRequired = getBoolean("captcha_required")
            val confirms = getString("extra_confirm_options")

            // TextUtils.isEmpty covers both null and "". Malformed JSON is logged and leaves
            // confirmOptions empty, so the Compose screen then renders no entry view.
            if (!TextUtils.isEmpty(confirms)) {
                try {
                    val options: Array<ConfirmationTypeItem> = JsonUtils.getGson()
                        .fromJson(confirms, Array<ConfirmationTypeItem>::class.java)
                    confirmOptions = options.toList()

                    // The view model must get the options before the Compose content reads them.
                    viewModel.setConfirmOptions(confirmOptions)
                } catch (e: JsonSyntaxException) {
                    Logger.error(e)
                }
            }
        }

        // The value is the phone-login flag from the auth config, whatever the local name says.
        val isUserLoggedIn = Application.getComponent().authConfig.isPhoneLoginEnabled
        // The Compose flow is used when phone login is enabled or the user just registered. For
        // example, after_registration=true with phone login disabled still goes to Compose, and
        // only false/false shows the classic form.
        val shouldShowCompose = isUserLoggedIn || afterRegistration

        if (shouldShowCompose) {
            showComposeContent(afterRegistration, captchaRequired, confirmOptions)
        } else {
            showPhoneLogin(afterRegistration, captchaRequired)
        }
        // Starts listening for a consent SMS from any sender, because no sender number is passed.
        // Its result arrives in onActivityResult.
        SmsRetriever.getClient(requireContext()).startSmsUserConsent(null)
    }

    /**
     * Wires the classic form. It sets the action button, seeds the country, attaches validation
     * listeners, and fills the phone field from the presenter's login data.
     */
    private fun showPhoneLogin(afterRegistration: Boolean, captchaRequired: Boolean) {
        // The activity's action button submits through onSignInClicked, which calls submitPhone
        // with the captcha flag from the arguments.
        authView!!.setButtonAction(getString(R.string.sign_in_button)) { onSignInClicked(captchaRequired, it) }
        authView!!.clearHeader()
        authView!!.setProgressVisible(true)

        val loginData = authPresenter.loginData
        val countryCode = Application.getComponent().countryProvider.countryCode
        // The device or provider country seeds both the picker and the parsing region, so a
        // national number typed without a "+" can be parsed.
        countryPicker!!.setCodeByCca2(countryCode)
        phoneEdit!!.setRegion(countryCode)
        phoneEdit!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onPhoneFocusChanged(v, hasFocus) }
        phoneEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Shows the "cannot be empty" error as soon as the field is cleared, and removes it on
            // the first character typed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (phoneEdit!!.length() == 0) {
                    phoneLayout!!.isErrorEnabled = true
                    phoneLayout!!.error = getString(R.string.cannot_be_empty)
                } else {
                    phoneLayout!!.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The keyboard's Go action on the password field submits exactly as the sign-in button
        // does; returning true marks the action as handled.
        passwordEdit!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                submitPhone(captchaRequired)
                return@setOnEditorActionListener true
            }
            false
        }
        passwordEdit!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onPasswordFocusChanged(
                v,
                hasFocus
            )
        }
        passwordEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (passwordEdit!!.length() > 0) {
                    passwordLayout!!.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Choosing a country only changes the region used to parse the phone field; the text
        // already entered is left as it is.
        countryPicker!!.setOnCodePickedListener { picked: CallingCodeInfo ->
            phoneEdit!!.setRegion(picked.cca2)
        }

        if (loginData != null) {
            // Outside mock mode the stored phone is shown unchanged. In mock mode it is parsed
            // with no default region, so it must start with "+" and a country code; that region is
            // applied to the picker and the field, and the number is shown in national format. If
            // parsing fails, the phone error is set and the field is left empty.
            val phoneForInput = if (!ApiManager.isMockEnabled()) {
                loginData.phone
            } else {
                try {
                    val phoneData = PhoneNumberUtil.getInstance().parse(loginData.phone, null as String?)
                    val countryCode = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneData)

                    if (!TextUtils.isEmpty(countryCode)) {
                        countryPicker!!.setCodeByCca2(countryCode)
                        phoneEdit!!.setRegion(countryCode)
                    }

                    PhoneNumberUtil.getInstance().format(phoneData, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                } catch (e: NumberParseException) {
                    Logger.error(e)
                    phoneLayout!!.isErrorEnabled = true
                    phoneLayout!!.error = getString(R.string.phone_not_valid)
                    ""
                }
            }
            phoneEdit!!.setText(phoneForInput)

            if (Application.getComponent().authConfig.isPhoneLoginEnabled) {
                passwordEdit!!.hint = getString(R.string.password_or_code_from_sms)
                passwordEdit!!.inputType = InputType.TYPE_CLASS_NUMBER
                infoAboutSmsText!!.visibility = View.VISIBLE
                infoAboutSmsText!!.text = getString(R.string.info_about_sms_code)
                forgetPasswordText!!.visibility = View.GONE
                SmsRetriever.getClient(requireContext()).startSmsUserConsent(null)

                // Both branches register the receiver as exported, since Play services sends the SMS
                // Retriever broadcast, and limited to senders holding its permission. It is
                // unregistered with the view.
                val receiver = SmsReceiver(requireActivity()).also { smsReceiver = it }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    requireActivity().registerReceiver(
                        receiver, IntentFilter(
                            SmsRetriever.SMS_RETRIEVED_ACTION
                        ),
                        SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
                    )
                } else {
                    ContextCompat.registerReceiver(
                        requireActivity(),
                        receiver,
                        IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                        SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
                    )
                }

                if (!afterRegistration) {
                    if (captchaRequired) {
                        HCaptchaAuth.verifyForPresenter(requireActivity(), null, phoneForInput, "")
                    } else {
                        Application.getComponent().authService.requestSmsCode(phoneForInput, null)
                            .subscribe({ _: PosBaseResponse<*> -> },
                                { error: Throwable ->
                                    // the server may ask for a captcha before sending the code
                                    if (error is PosErrorContainer && error.isCaptchaRequired) {
                                        HCaptchaAuth.verifyForPresenter(requireActivity(), null, phoneForInput, "")
                                    } else {
                                        ErrorHandler.showErrorDialog(error, requireContext())
                                    }
                                })
                    }
                }
            }
        }

        // The captcha flag is passed on so the reset-password flow can ask for a captcha as well.
        forgetPasswordText!!.setOnClickListener { onForgotPasswordClicked(captchaRequired, it) }
    }

    /**
     * Replaces the classic form with Compose content. It hides the XML fields, resets the
     * activity's header and state, works out the phone number, and installs MainContentView.
     */
    private fun showComposeContent(
        afterRegistration: Boolean,
        captchaRequired: Boolean,
        confirmOptions: List<ConfirmationTypeItem>
    ) {
        // The button goes through onSignInClick, which also calls submitPhone, so the action
        // button still uses the classic fields even though they are hidden.
        authView!!.setButtonAction(getString(R.string.sign_in_button)) { onSignInClick(captchaRequired, it) }
        hideAllViews()
        authView?.clearState()
        authView?.clearHeader()
        authView?.setProgressVisible(true)

        // In mock mode the stored phone is parsed as an international number and reformatted
        // nationally. Otherwise it is used as is, and a missing login data or phone becomes "".
        val phoneNumber = if (ApiManager.isMockEnabled()) {
            val phoneData = PhoneNumberUtil.getInstance().parse(authPresenter.loginData?.phone, null as String?)
            val countryCode = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneData)
            if (!TextUtils.isEmpty(countryCode)) {
                countryPicker?.setCodeByCca2(countryCode)
                phoneEdit?.setRegion(countryCode)
            }
            PhoneNumberUtil.getInstance().format(phoneData, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)!!
        } else {
            authPresenter.loginData?.phone ?: ""
        }
        // The phone is stored in the view model before composition so the entry views and code
        // requests can read it.
        viewModel.setPhone(phoneNumber)
        composeView?.setContent {
            // the actual screen content is installed from inside the first composition
            composeView?.setContent {
                MainContentView(
                    authView!!,
                    afterRegistration,
                    viewModel,
                    phoneNumber,
                    confirmOptions,
                    requireContext(),
                    onBackAction
                )
            }
        }
    }

    /**
     * Hides every classic field so that only the Compose view and the activity's own controls
     * remain visible.
     */
    private fun hideAllViews() {
        phoneEdit?.visibility = View.GONE
        passwordEdit?.visibility = View.GONE
        countryPicker?.visibility = View.GONE
        phoneLayout?.visibility = View.GONE
        passwordLayout?.visibility = View.GONE
        forgetPasswordText?.visibility = View.GONE
        infoAboutSmsText?.visibility = View.GONE
    }

    /**
     * Chooses which confirmation UI to draw from the filtered option count and the view model's
     * visibility flags. It recomposes whenever that observed state changes.
     */
    @Composable
    fun MainContentView(
        authView: ConfirmationView,
        afterRegistration: Boolean,
        viewModel: PhoneCallCodeViewModel,
        phoneNumber: String,
        confirmOptions: List<ConfirmationTypeItem>,
        requireContext: Context,
        onBack: () -> Unit
    ) {
        // Keyed on Unit, this registers one SMS Retriever receiver when the content enters
        // composition and unregisters it on dispose. It is separate from the smsReceiver field
        // used by the classic form.
        DisposableEffect(Unit) {
            val activity = requireActivity()
            val receiver = SmsReceiver(activity)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.registerReceiver(
                    receiver, IntentFilter(
                        SmsRetriever.SMS_RETRIEVED_ACTION
                    ),
                    SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
                )
            } else {
                ContextCompat.registerReceiver(
                    activity,
                    receiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
                )
            }
            onDispose { activity.unregisterReceiver(receiver) }
        }
        // Fills the width and leaves 50dp of top padding above the confirmation content.
        Box(modifier = m1_2.a(Modifier.fillMaxWidth()).padding(top = 50.dp)) {
            // The options are filtered first and the branch depends on the result. With exactly
            // one option it goes straight to that method; with two it shows a chooser plus
            // whichever entry view the view model marks visible. Any other count draws nothing,
            // though the LaunchedEffect below still runs.
            val options = ConfirmationOptionsFilter.instance.filterOptions(confirmOptions)
            when (options.size) {
                1 -> {
                    val option: ConfirmationTypeItem = options.first()
                    // This runs on every recomposition of the single-option branch, so the
                    // selected option always matches the only option.
                    viewModel.setSelectedOption(option.type.value)
                    // Right after registration, while options are not yet loaded, the code dialog
                    // is shown and setFlag(true) is called.
                    if (!viewModel.isOptionsLoaded() && afterRegistration) {
                        viewModel.showPhoneCodeDialog(requireContext)
                        viewModel.setFlag(true)
                    }
                    when (option.type) {

                        // For this type the code request is gated only by afterRegistration.
                        // Before registration, back pops the fragment stack; after it, the
                        // activity navigates back. A true result from the view also navigates
                        // back.
                        ConfirmationTypeEnum.FLASH_CALL_THEN_SMS -> {
                            if (!afterRegistration) {
                                viewModel.verifyCode(phoneNumber, option.type.value, requireContext)
                            }
                            PhoneCallCodeEntryView(
                                authView,
                                { if (it) authView.navigateBack() },
                                afterRegistration,
                                viewModel,
                                { if (!afterRegistration) onBack() else authView.navigateBack() }
                            )
                        }

                        // The SMS request is sent only when options are not loaded and the user
                        // did not just register; back behaves as in the flash-call case.
                        ConfirmationTypeEnum.SMS -> {
                            if (!viewModel.isOptionsLoaded() && !afterRegistration) {
                                viewModel.verifyCode(phoneNumber, option.type.value, requireContext)
                            }
                            SmsCodeEntryView(
                                authView,
                                { if (it) authView.navigateBack() },
                                afterRegistration,
                                viewModel,
                                { if (!afterRegistration) onBack() else authView.navigateBack() }
                            )
                        }

                        // Email has no entry view here, and types not listed in this when also
                        // render nothing.
                        ConfirmationTypeEnum.EMAIL -> {
                        }

                        ConfirmationTypeEnum.TELEGRAM -> {
                            if (!viewModel.isOptionsLoaded()) {
                                if (!afterRegistration) {
                                    viewModel.verifyCode(phoneNumber, option.type.value, requireContext)
                                }
                            }
                            // The Telegram view appears only while the view model marks a request
                            // visible and holds one. Its link is the request's linkForCustomer, or
                            // "" when that is null.
                            if (viewModel.hasRequestVisible()) {
                                val request = viewModel.getRequest()
                                if (request != null) {
                                    val subtitle = viewModel.getRequest()?.linkForCustomer ?: ""
                                    TelegramCodeEntryView(
                                        viewModel,
                                        link = subtitle,
                                        confirmationCheckType = request.checkType,
                                        onBackClick = {
                                            if (!afterRegistration) onBack() else authView.navigateBack()
                                        },
                                        authView
                                    )
                                }
                            }
                        }

                        else -> {
                        }
                    }
                }

                // With two options the user picks a method first. Each entry view below has its
                // own visibility flag in the view model.
                2 -> {
                    if (viewModel.isOptionsVisible()) {
                        ConfirmOptionsView(
                            authView,
                            afterRegistration,
                            viewModel,
                            options,
                            phoneNumber,
                            { item: ConfirmationTypeItem? ->
                                if (item != null && !afterRegistration) {
                                    viewModel.setSelectedOption(item.type.value)
                                    viewModel.requestCode(requireContext)
                                } else if (item != null && afterRegistration) {
                                    viewModel.setSelectedOption(item.type.value)
                                    viewModel.showPhoneCodeDialog(requireContext)
                                }
                            },
                            requireContext,
                            requireActivity()
                        )
                    }
                    // Back from any entry view in this branch returns to the chooser by hiding
                    // that view and showing the options again, instead of leaving the screen.
                    if (viewModel.isCodeVisible()) {
                        PhoneCallCodeEntryView(
                            authView,
                            { if (it) authView.navigateBack() },
                            afterRegistration,
                            viewModel,
                            {
                                viewModel.setCodeVisible(false)
                                viewModel.setOptionsVisible(true)
                            }
                        )
                    }
                    if (viewModel.hasRequestVisible()) {
                        val request = viewModel.getRequest()
                        if (request != null) {
                            val subtitle = viewModel.getRequest()?.linkForCustomer ?: ""
                            TelegramCodeEntryView(
                                viewModel,
                                link = subtitle,
                                confirmationCheckType = request.checkType,
                                onBackClick = {
                                    viewModel.setRequestVisible(false)
                                    viewModel.setOptionsVisible(true)
                                },
                                authView
                            )
                        }
                    }
                    if (viewModel.isSmsVisible()) {
                        SmsCodeEntryView(
                            authView,
                            { if (it) authView.navigateBack() },
                            afterRegistration,
                            viewModel,
                            {
                                viewModel.setSmsVisible(false)
                                viewModel.setOptionsVisible(true)
                            }
                        )
                    }
                }

                else -> {}
            }
            // Keyed on the current request, this restarts whenever the request object changes and
            // calls onRequestChanged only for a non-null request.
            LaunchedEffect(viewModel.getRequest()) {
                if (viewModel.getRequest() != null) {
                    viewModel.onRequestChanged()
                }
            }
        }
    }

    /**
     * The close button uses the same back logic as the Compose screens.
     */
    private fun onCloseClicked(view: View) {
        onBackAction()
    }

    /**
     * Hides the keyboard before handing over to the presenter's reset-password flow.
     */
    private fun onForgotPasswordClicked(captchaRequired: Boolean, view: View) {
        hideSoftKeyboard(requireActivity())
        authPresenter.resetPasswordFlow(captchaRequired)
    }

    private fun onSignInClick(captchaRequired: Boolean, view: View) {
        submitPhone(captchaRequired)
    }

    private fun onSignInClicked(captchaRequired: Boolean, view: View) {
        submitPhone(captchaRequired)
    }

    /**
     * Validates both fields, dismisses the activity's pending UI and hides the keyboard. It then
     * parses the phone with the picked country and formats it as E.164; for example, "030 123456"
     * with DE becomes "+4930123456". With a captcha required, HCaptchaAuth gets the presenter,
     * number and password; otherwise the presenter confirms via SMS. A number that fails to parse
     * shows the phone error instead.
     */
    fun submitPhone(captchaRequired: Boolean) {
        if (!validateInputs()) {
            return
        }

        authView!!.dismiss()
        hideSoftKeyboard(requireActivity())

        // Characters at or below a space, meaning whitespace and control characters, are trimmed
        // from both ends before parsing.
        val phoneText = phoneEdit!!.text.toString().trim { it <= ' ' }

        try {
            Application.getComponent().countryProvider.countryCode
            val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
            val code = phoneUtil.format(
                PhoneNumberUtil.getInstance().parse(phoneText, countryPicker!!.getPickedCallingCode().cca2),
                PhoneNumberUtil.PhoneNumberFormat.E164
            )

            val password = passwordEdit!!.text.toString()
            // The captcha path returns early so that confirmViaSms is not also called.
            if (captchaRequired) {
                authView!!.clearHeader()
                HCaptchaAuth.verifyForPresenter(requireActivity(), authPresenter, code, password)
                return
            }
            authPresenter.confirmViaSms(requireActivity(), code, password, null)
        } catch (e: NumberParseException) {
            phoneLayout!!.isErrorEnabled = true
            phoneLayout!!.error = getString(R.string.phone_not_valid)
            authView!!.clearHeader()
        }
    }

    /**
     * Focus changes only clear an existing error, and only once the field has text; they never set
     * one.
     */
    private fun onPhoneFocusChanged(v: View, hasFocus: Boolean) {
        if (phoneEdit!!.length() > 0) {
            phoneLayout!!.isErrorEnabled = false
        }
    }

    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (passwordEdit!!.length() > 0) {
            passwordLayout!!.isErrorEnabled = false
        }
    }

    /**
     * Both checks always run, so phone and password errors can show together. The result is false
     * if either check returns an error message. The phone is trimmed but the password is not.
     */
    private fun validateInputs(): Boolean {
        var result = true
        val phone = phoneEdit!!.text.toString().trim { it <= ' ' }
        val password = passwordEdit!!.text.toString()

        var error = InputValidator.checkPresence(phone)
        if (error != null) {
            phoneLayout!!.isErrorEnabled = true
            phoneLayout!!.error = error
            result = false
        }
        error = InputValidator.checkPassword(password)
        if (error != null) {
            passwordLayout!!.isErrorEnabled = true
            passwordLayout!!.error = error
            result = false
        } else {
            result = result && true
        }
        return result
    }

    companion object {

        /**
         * Returned by getScreenName as this screen's name.
         */
        private const val TAG = "LoginFragmentTest"

        @JvmStatic
        fun newInstance(afterRegistration: Boolean, captchaRequired: Boolean, confirmOptions: List<ConfirmationTypeItem>): Fragment {
            val fragment: Fragment = LoginFragment()
            val args = Bundle()
            args.putInt("layoutIdArg", R.layout.auth_f_login)
            args.putBoolean("after_registration", afterRegistration)
            args.putBoolean("captcha_required", captchaRequired)
            args.putString("extra_confirm_options", JsonUtils.getGson().toJson(confirmOptions))

            fragment.arguments = args

            return fragment
        }
    }
}
