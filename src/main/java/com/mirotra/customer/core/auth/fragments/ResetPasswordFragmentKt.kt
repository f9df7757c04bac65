/*
 * Drives the password-reset confirmation screen of the auth flow. The fragment binds its layout,
 * reads the phone number from its arguments, asks ResetPasswordViewModel for the available
 * confirmation types and hosts a Compose tree in the layout's composeView. MainContentView picks
 * the screen from the number of options and starts the confirmation request. It then shows SMS,
 * flash-call or Telegram code entry, and keeps an SMS receiver registered for as long as the
 * composition lives. SMS text returned through onActivityResult is reduced to digits and written
 * into the view model's UI state. resetPassword and validateInputs form a view-based path that
 * checks the code and password fields, formats the phone to E.164 and hands everything to the auth
 * presenter.
 */
package com.mirotra.customer.core.auth.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import b0.m1_2
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.mirotra.customer.core.auth.injection.AuthActivityPresenterProvider
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.auth.view.PhoneCallCodeResetPassView as FlashCallResetPassView
import com.mirotra.customer.core.auth.view.LoadingSpinnerView
import com.mirotra.customer.core.auth.view.OptionsResetPasswordView
import com.mirotra.customer.core.auth.view.SmsResetPassView
import com.mirotra.customer.core.auth.view.TelegramResetPassView
import com.mirotra.customer.core.auth.viewModel.ResetPasswordUiState
import com.mirotra.customer.core.auth.viewModel.ResetPasswordViewModel
import com.mirotra.customer.core.auth.viewModel.ResetPasswordViewModelFactory
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.helpers.InputValidator
import com.mirotra.customer.core.common.helpers.ToastUtils
import com.mirotra.customer.core.common.utils.StringUtils
import com.yumasoft.ypos.sushiwhite.customer.R
import databinding.ResetPasswordBinding
import auth.AuthPresenter
import sms.SmsBroadcastReceiver
import app.auth.ui.ConfirmationView

class ResetPasswordFragmentKt : BaseFragment() {
    /**
     * Guard flag for resetPassword: a call that finds it true returns at once without reading any
     * field.
     */
    private var isResetting = false

    /**
     * Null until onViewCreated binds the inflated view; every later access uses !! or ?., so
     * methods that use !! must run only after binding.
     */
    private var binding: ResetPasswordBinding? = null

    /**
     * The view model is scoped to this fragment. The factory needs the host activity as a
     * ConfirmationView, so a null activity fails at the !! with a NullPointerException when the
     * view model is first created.
     */
    private val viewModel by viewModels<ResetPasswordViewModel>(
        {this},
        factoryProducer = {
            getAuthActivity()?.let { ResetPasswordViewModelFactory(it) as ViewModelProvider.Factory }!!
        }
    )

    /**
     * Uses a nullable cast, so a detached fragment yields null, while an attached activity that is
     * not a ConfirmationView throws ClassCastException.
     */
    private fun getAuthActivity(): ConfirmationView? =
        activity as ConfirmationView?

    private fun getAuthPresenter(): AuthPresenter {
        // requireActivity throws if the fragment is detached, and the cast throws if the host does
        // not provide an AuthActivityPresenterProvider.
        val presenterProvider = requireActivity() as AuthActivityPresenterProvider

        return presenterProvider.authActivityPresenter
    }

    /**
     * Reports the constant from the companion object.
     */
    override fun getScreenName(): String = SCREEN_NAME

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 4000 with RESULT_OK is handled; data is then assumed non-null. Every
        // run of non-digits is removed, so "Code: 12-34 56" becomes "123456" before it is passed
        // to setCode on the current UI state.
        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            // Получить текст одноразового пароля из Intent
            val message =
                data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

            // Извлечь одноразовый пароль из текста
            if (message != null) {
                (viewModel.uiStateFlow.value as ResetPasswordUiState).setCode(message.replace("\\D+".toRegex(), ""))
            }
        }
    }

    /**
     * The suppression covers registerReceiver calls made without an export flag.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // newInstance always fills the arguments, so the !! below only fails for instances created
        // another way.
        val arguments: Bundle? = arguments
        binding = ResetPasswordBinding.bind(view)
        val phoneNumber = arguments!!.getString("phone_number")
        val composeView = binding!!.composeView
        val params = composeView.rootView
        // With a null phone number no confirmation types are fetched and no Compose content is
        // set.
        phoneNumber?.let {
            viewModel.fetchConfirmationTypes(requireContext(), it)
            showComposeContent(it, false, viewModel.confirmationTypeOptions)
        }
        // A null sender lets the consent flow accept a message from any number.
        SmsRetriever.getClient(requireContext()).startSmsUserConsent(null)
    }


    /**
     * The screen is put into an empty, loading state with the keyboard hidden before the
     * composition is attached.
     */
    private fun showComposeContent(phoneNumber: String?, skipRequestConfirmation: Boolean, confirmationTypesState: List<ConfirmationTypeItem>) {
        getAuthActivity()?.hideKeyboard()
        getAuthActivity()?.showEmptyState()
        getAuthActivity()?.setLoading(true)

        binding?.composeView?.apply {
            // Ties the composition to the fragment view's lifecycle, so MainContentView's
            // onDispose, and with it the receiver unregistration, runs when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MainContentView(getAuthActivity()!!, false, viewModel, phoneNumber ?: "", viewModel.confirmationTypeOptions, requireContext())
            }
        }
    }

    /**
     * Shows the confirmation screen: a single option is handled directly,
     * two options are offered through the options screen.
     */
    @Composable
    fun MainContentView(
        authView: ConfirmationView,
        skipRequestConfirmation: Boolean,
        viewModel: ResetPasswordViewModel,
        phoneNumber: String,
        confirmOptions: List<ConfirmationTypeItem>,
        requireContext: Context
    ) {

        // Starts as false, so the spinner stays hidden until loadingState emits.
        val loadingState = viewModel.loadingState.observeAsState(initial = false)
        // On Android 14 and later a runtime-registered receiver must declare whether it is
        // exported; the retrieved-SMS broadcast comes from Play services, so the receiver is
        // exported and limited to senders holding the SMS Retriever permission.
        DisposableEffect(Unit) {
            // Registered once per composition and unregistered when the composition is disposed.
            val hostActivity = requireActivity()
            // The receiver is bound to the host activity and registered on it, so both
            // registration and unregistration use the same hostActivity.
            val smsReceiver = SmsBroadcastReceiver(hostActivity)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                hostActivity.registerReceiver(
                    smsReceiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                hostActivity.registerReceiver(
                    smsReceiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                )
            }
            // Pairs with the registration above; disposing without this call would leave the
            // receiver registered on the activity.
            onDispose { hostActivity.unregisterReceiver(smsReceiver) }
        }
        // Box stacks its children in order, so the spinner added last is drawn above whichever
        // confirmation view is showing.
        Box(
            modifier = m1_2.a(Modifier
                .fillMaxWidth())
                .padding(top = 50.dp)
        ) {
            // Only one or two options produce a view; zero or three and more options leave only
            // the LaunchedEffect and the spinner.
            when {
                confirmOptions.size == 1 -> {
                    val confirmationTypeItem = confirmOptions.first()
                    // Only these confirmation types request a code
                    val requestsConfirmation =
                        confirmationTypeItem.confirmationType == ConfirmationTypeEnum.FLASH_CALL_THEN_SMS ||
                            confirmationTypeItem.confirmationType == ConfirmationTypeEnum.TELEGRAM ||
                            confirmationTypeItem.confirmationType == ConfirmationTypeEnum.SMS
                    // This runs during composition, so the isRequestInProgress check is what stops
                    // each recomposition from issuing another request while one is pending.
                    if (requestsConfirmation && !viewModel.isRequestInProgress() && !skipRequestConfirmation) {
                        viewModel.requestConfirmation(
                            phoneNumber,
                            confirmationTypeItem.confirmationType.value,
                            requireContext
                        )
                    }
                    // The EMAIL branch and any other type render nothing.
                    when (confirmationTypeItem.confirmationType) {
                        ConfirmationTypeEnum.FLASH_CALL_THEN_SMS -> {
                            // Going back from the single-option screen pops this fragment off the
                            // back stack.
                            FlashCallResetPassView(viewModel, {
                                requireActivity().supportFragmentManager.popBackStack()
                            }, {})
                        }

                        ConfirmationTypeEnum.TELEGRAM -> { // Отображаем Telegram интерфейс
                            // The Telegram view needs both the selection flag and a non-null
                            // confirmationRequest, and it receives the getLinkForCustomer result,
                            // or an empty string when that is null.
                            if (viewModel.isTelegramOptionSelected) {
                                viewModel.confirmationRequest?.let { confirmationRequest ->
                                    val codeLengthOrNull = viewModel.confirmationRequest?.getLinkForCustomer()

                                    TelegramResetPassView(viewModel,
                                        codeLengthOrNull ?: "",
                                        confirmationRequest.getCheckType(),{
                                            requireActivity().supportFragmentManager.popBackStack()
                                        },authView)
                                }
                            }
                        }

                        ConfirmationTypeEnum.SMS -> {
                            // The trailing lambda is the back action, which also pops the
                            // fragment.
                            SmsResetPassView(viewModel) {
                                requireActivity().supportFragmentManager.popBackStack()
                            }
                        }

                        ConfirmationTypeEnum.EMAIL -> {
                        }

                        else -> {
                        }
                    }
                }

                confirmOptions.size == 2 -> {
                    // The options list is shown only while isReady is true. Choosing an item
                    // stores its type value and then calls requestSelectedConfirmation, in that
                    // order, so the request uses the new selection.
                    if (viewModel.isReady == true) {
                        OptionsResetPasswordView(
                            authView,
                            skipRequestConfirmation,
                            viewModel, confirmOptions,
                            phoneNumber,
                            { selectedItem ->
                                if (selectedItem != null) {
                                    viewModel.setSelectedConfirmationType(
                                        selectedItem.confirmationType.value
                                    )
                                    viewModel.requestSelectedConfirmation(requireContext)
                                }
                            },
                            requireContext,
                            requireActivity())
                    }

                    // Each selected sub-view's back action clears its own flag and sets isReady to
                    // true, which brings the options list back on the next recomposition.
                    if (viewModel.isFlashCallOptionSelected) {
                        FlashCallResetPassView(viewModel, {
                            viewModel.isFlashCallOptionSelected = false
                            viewModel.isReady = true
                        }, {})
                    }

                    if (viewModel.isTelegramOptionSelected) {
                        viewModel.confirmationRequest?.let { confirmationRequest ->
                            val codeLengthOrNull = viewModel.confirmationRequest?.getLinkForCustomer()

                            TelegramResetPassView(viewModel,
                                codeLengthOrNull ?: "",
                                confirmationRequest.getCheckType(),{
                                    viewModel.isTelegramOptionSelected = false
                                    viewModel.isReady = true
                                },authView)
                        }
                    }

                    // Проверяем, выбрал ли пользователь опцию SMS
                    if (viewModel.isSmsOptionSelected) {
                        // Показываем интерфейс для ввода SMS-кода
                        SmsResetPassView(viewModel) {
                            viewModel.isSmsOptionSelected = false
                            viewModel.isReady = true
                        }
                    }
                }

                else -> {
                }
            }
            // Keyed on the current request, so the effect restarts whenever the view model holds a
            // different confirmationRequest, and it only acts once that value is non-null.
            LaunchedEffect(viewModel.confirmationRequest) {
                if (viewModel.confirmationRequest != null) {
                    viewModel.handleConfirmationRequest()
                }
            }
            if(loadingState.isLoadingState()){
                LoadingSpinnerView(
                )
            }
        }
    }


    /**
     * Reads the observed value, so the caller recomposes whenever loadingState changes.
     */
    private fun State<Boolean>.isLoadingState() =
        value

    /**
     * The field texts are read before validation; the phone is trimmed of spaces and control
     * characters at both ends.
     */
    private fun resetPassword() {
        if (isResetting) {
            return
        }
        val confirmationCode = binding!!.codeField.text.toString()
        val password = binding!!.passwordField.text.toString()
        val passwordConfirm = binding!!.confirmPasswordField.text.toString()
        val phone = binding!!.phoneField.text.toString().trim { it <= ' ' }
        // When validateInputs returns false, the layout errors it set remain and nothing is sent.
        if (validateInputs()) {
            try {
                val phoneNumberUtil = PhoneNumberUtil.getInstance()
                // The number is parsed against the region code picked in countryCodePicker. For
                // example, "(202) 555-0123" with region "US" is formatted as "+12025550123".
                val formattedPhone = phoneNumberUtil.format(
                    PhoneNumberUtil.getInstance().parse(phone, binding!!.countryCodePicker.pickedCallingCode.cca2),
                    PhoneNumberFormat.E164
                )
                if (StringUtils.isEmpty(phone)) {
                    binding!!.phoneLayout.isErrorEnabled = true
                    binding!!.phoneLayout.error = getString(R.string.cannot_be_empty)
                }
                // A mismatch is reported on both password layouts and in a toast, and stops the
                // reset before progress is shown.
                if (password != passwordConfirm) {
                    binding!!.passwordLayout.isErrorEnabled = true
                    binding!!.passwordLayout.error = getString(R.string.passwords_dont_match)
                    binding!!.confirmPasswordLayout.isErrorEnabled = true
                    binding!!.confirmPasswordLayout.error = getString(R.string.passwords_dont_match)
                    ToastUtils.showLongToast(this, R.string.passwords_dont_match)
                    return
                }
                // isResetting is raised while showProgress and confirmViaSms run, and it is
                // cleared after confirmViaSms returns.
                isResetting = true
                getAuthActivity()!!.showProgress()
                getAuthPresenter().confirmViaSms(requireActivity(), formattedPhone, confirmationCode, password, null)
                isResetting = false
            } catch (e: NumberParseException) {
                binding!!.phoneLayout.isErrorEnabled = true
                binding!!.phoneLayout.error = getString(R.string.phone_not_valid)
                getAuthActivity()!!.showEmptyState()
            }
        }
    }

    /**
     * Every check runs even after an earlier one fails, so all field errors appear together. The
     * InputValidator calls return an error message or null, and ?.also sets a layout error only
     * when a message comes back.
     */
    private fun validateInputs(): Boolean {
        val confirmationCode = binding!!.codeField.text.toString()
        val password = binding!!.passwordField.text.toString()
        val passwordConfirm = binding!!.confirmPasswordField.text.toString()
        val phone = binding!!.phoneField.text.toString().trim { it <= ' ' }
        var valid = true
        if(StringUtils.isEmpty(phone)) {
            binding!!.phoneLayout.isErrorEnabled = true
            binding!!.phoneLayout.error = getString(R.string.cannot_be_empty)
        }
        if (InputValidator.checkNotEmpty(confirmationCode)?.also {
                binding!!.codeLayout.isErrorEnabled = true
                binding!!.codeLayout.error = it
            } != null) {
            valid = false
        }
        if (InputValidator.checkPassword(password)?.also {
                binding!!.passwordLayout.isErrorEnabled = true
                binding!!.passwordLayout.error = it
            } != null) {
            valid = false
        }
        if (InputValidator.checkPassword(passwordConfirm)?.also {
                binding!!.confirmPasswordLayout.isErrorEnabled = true
                binding!!.confirmPasswordLayout.error = it
            } != null) {
            valid = false
        }
        return valid
    }



    companion object {
        /**
         * The analytics screen name returned by getScreenName.
         */
        private const val SCREEN_NAME = "ResetPasswordFragmentTest"

        @JvmStatic
        fun newInstance(login: String?): Fragment {
            val fragment = ResetPasswordFragmentKt()
            val args = Bundle()
            // The layout resource is passed under "layoutIdArg" next to the phone number.
            args.putInt(
                "layoutIdArg",
                R.layout.auth_f_reset_password
            )
            args.putString("phone_number", login)
            fragment.arguments = args
            return fragment
        }
    }
}
