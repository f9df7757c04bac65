package com.mirotra.customer.core.auth.viewModel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import api.ApiHelper
import app.auth.ui.ConfirmationView
import auth2.ConfirmationRequest
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import kotlinx.coroutines.flow.MutableStateFlow
import zm.i_2

/**
 * The code-entry steps of sign-in as the Compose screens see them: LoginViewModel's requests under
 * the names those screens call, plus which step is on screen (the option chooser, or the entry of
 * the flash call, SMS or Telegram code).
 */
class PhoneCallCodeViewModel(authView: ConfirmationView) : LoginViewModel(authView) {

    private var shownOptions by mutableStateOf(true)
    private var shownCode by mutableStateOf(false)
    private var shownSms by mutableStateOf(false)
    private var shownRequest by mutableStateOf(false)
    private var optionsLoaded by mutableStateOf(false)

    val phone: String get() = phoneNumber

    /** True while the Telegram check without a code is polling. */
    val uiState: LiveData<Boolean> get() = confirmationVerified

    val uiStateFlow: MutableStateFlow<ResetPasswordUiState> get() = _loginState
    val mutableUiStateFlow: MutableStateFlow<ResetPasswordUiState> get() = _loginState
    val passwordFlow: MutableStateFlow<ResetPasswordUiState> get() = _loginState

    val confirmationSubscription: i_2? get() = pollingJob as i_2?

    fun setPhone(phone: String) {
        phoneNumber = phone
    }

    fun setConfirmOptions(options: List<ConfirmationTypeItem>) {
        confirmationTypes = options
    }

    fun setSelectedOption(type: Int) {
        confirmationType = type
    }

    fun isOptionsLoaded() = optionsLoaded

    fun setFlag(loaded: Boolean) {
        optionsLoaded = loaded
    }

    fun isOptionsVisible() = shownOptions
    fun setOptionsVisible(visible: Boolean) { shownOptions = visible }
    fun isCodeVisible() = shownCode
    fun setCodeVisible(visible: Boolean) { shownCode = visible }
    fun isSmsVisible() = shownSms
    fun setSmsVisible(visible: Boolean) { shownSms = visible }
    fun hasRequestVisible() = shownRequest
    fun setRequestVisible(visible: Boolean) { shownRequest = visible }

    fun getRequest(): ConfirmationRequest? = confirmationRequest

    /**
     * A confirmation request arrived: the chooser gives way to the entry of the chosen channel.
     */
    fun onRequestChanged() {
        val type = ConfirmationTypeEnum.fromValue(confirmationType)
        shownOptions = false
        shownCode = type == ConfirmationTypeEnum.FLASH_CALL_THEN_SMS
        shownSms = type == ConfirmationTypeEnum.SMS
        shownRequest = type == ConfirmationTypeEnum.TELEGRAM
    }

    /** Asks for a code on the given channel for the phone being signed in. */
    fun verifyCode(phone: String, type: Int, context: Context) = setPhoneNumberAndSend(phone, type, context)

    /** Asks for a code on the chosen channel. */
    fun requestCode(context: Context) {
        code = ""
        confirmationUuid = ApiHelper.getDeviceId()
        getPasswordConfirmationType(context)
    }

    /** After registration: sends the code to the phone of the new profile. */
    fun showPhoneCodeDialog(context: Context) = loadProfileAndAddContact(context)

    fun sendFlashCall(context: Context) {
        confirmationType = ConfirmationTypeEnum.FLASH_CALL_THEN_SMS.value
        requestCode(context)
    }

    fun requestFlashCall(context: Context) {
        confirmationType = ConfirmationTypeEnum.FLASH_CALL_THEN_SMS.value
        addContact(context, null)
    }

    fun requestSms(context: Context) {
        confirmationType = ConfirmationTypeEnum.SMS.value
        addContact(context, null)
    }

    fun updateCode(newCode: String) = updateVerificationCode(newCode)
    fun updateCodeField(newCode: String) = updateVerificationCode(newCode)

    /** Signs in with the code. */
    fun submitCode(code: String, context: Context) = login(code, context)
    fun submitCodeToVerifyPhoneCall(code: String, context: Context) = login(code, context)

    /** After registration: confirms the new profile's phone with the code. */
    fun confirmCode(context: Context, code: String, onResult: (Boolean) -> Unit) = verifyContactCode(context, code, onResult)

    fun checkNoCodeConfirmation(confirmationRequestId: String, context: Context) = pollConfirmation(confirmationRequestId, context)

    fun setVerificationCode(verificationCode: String) {
        code = verificationCode
    }

    fun requestPasswordConfirmation(context: Context) = getPasswordConfirmationType(context)
}
