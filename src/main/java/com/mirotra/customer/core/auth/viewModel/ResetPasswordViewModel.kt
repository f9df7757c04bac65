/*
 * Drives a password-reset confirmation flow for a phone number. It keeps the flow's inputs and
 * results in Compose state read through getters and setters, typed input in a StateFlow of
 * ResetPasswordUiState, and loading and no-code status in LiveData. requestConfirmation stores the
 * phone number, channel and request id, then loadConfirmationType asks AuthService for a
 * ConfirmationRequest; a handler stores it and marks the chosen channel. resetPassword confirms
 * the new password, logs in and adds the account. Failures go through handleError, which picks
 * between the hCaptcha flow, an inline code error and a dialog. handleConfirmationRequest polls
 * requests that need no code until the server confirms them, and onCleared releases that polling.
 */
package com.mirotra.customer.core.auth.viewModel

import android.accounts.Account
import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import androidx.fragment.app.FragmentActivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.ApiHelper

import app.auth.ui.ConfirmationView

import auth2.AuthTokens
import auth2.ConfirmationCheck
import auth2.ConfirmationOptionsFilter
import auth2.ConfirmationRequest

import bn.a_2

import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuth
import com.mirotra.customer.core.auth.network.AuthService
import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.network.errors.ApiErrorCode
import com.mirotra.customer.core.common.network.errors.PosErrorContainer
import com.yumasoft.ypos.sushiwhite.customer.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import zm.i_2

import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * authView receives failure, empty-state and refreshing calls.
 */
class ResetPasswordViewModel(private val authView: ConfirmationView) : ViewModel() {

    /**
     * Handle of the no-code polling; handleConfirmationRequest replaces it and onCleared releases
     * it.
     */
    var subscription: i_2? = null

    /**
     * Resolved once, when the view model is constructed; fetchConfirmationTypes looks the service
     * up again on its own.
     */
    private val accountService: AuthService = Application.getComponent().accountNetworkService

    /**
     * Holds the raw options list; confirmationTypeOptions below holds the same list after
     * ConfirmationOptionsFilter.
     */
    private val confirmationTypes = mutableStateOf(listOf<ConfirmationTypeItem>())
    private val confirmationTypeOptions = mutableStateOf(listOf<ConfirmationTypeItem>())
    private val phoneNumber = mutableStateOf("")
    private val password = mutableStateOf("")
    private val verificationCode = mutableStateOf("")
    /**
     * Read from the default locale once, at construction, so a later locale change is only seen
     * after setLanguageCode.
     */
    private val languageCode = mutableStateOf<String?>(Locale.getDefault().language)
    /**
     * Starts at 1, which updateSelection maps to the email option.
     */
    private val selectedConfirmationType = mutableStateOf(1)
    /**
     * Must hold UUID text before any request is sent, because every request parses it with
     * UUID.fromString, which throws on other text.
     */
    private val requestId = mutableStateOf("")
    private val confirmationRequest = mutableStateOf<ConfirmationRequest?>(null)
    /**
     * Starts true and is only set false here, once a channel has been marked.
     */
    private val isReady = mutableStateOf(true)
    private val isSmsOption = mutableStateOf(false)
    private val isEmailOption = mutableStateOf(false)
    private val isVoiceOption = mutableStateOf(false)
    /**
     * Guards requestConfirmation so that repeated calls do not restart the flow; nothing shown
     * resets it.
     */
    private val isRequestInProgress = mutableStateOf(false)
    private val confirmationMethod = mutableStateOf<ConfirmationCheck?>(null)

    private val navigationEvents = MutableLiveData<String>()

    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Same object as loadingLiveData, exposed read-only so observers cannot set the loading flag.
     */
    private val loadingState: LiveData<Boolean> = loadingLiveData

    /**
     * Both names share one flow; update retries its lambda if another change lands first, so
     * concurrent field edits are not lost.
     */
    val uiState = MutableStateFlow(ResetPasswordUiState())
    val uiStateFlow: StateFlow<ResetPasswordUiState> = uiState.asStateFlow()

    fun isEmailOptionSelected() = isEmailOption.value
    fun isVoiceOptionSelected() = isVoiceOption.value
    fun isSmsOptionSelected() = isSmsOption.value

    /**
     * Routes a failure to one of three outcomes: the captcha flow, an inline code error, or an
     * error dialog plus the view's failure state.
     */
    private fun handleError(context: Context, e: Throwable) {
        when {
            // The captcha branch casts context to FragmentActivity, so callers must pass an
            // activity of that type or the cast throws.
            e is PosErrorContainer && e.isCaptchaRequired() -> {
                // Hand the confirmation request over to the hCaptcha flow
                ConfirmationTypeEnum.fromValue(getSelectedConfirmationType())?.let {
                    HCaptchaAuth.sendConfirmation(
                        context as FragmentActivity,
                        null,
                        getPhoneNumber(),
                        it,
                        UUID.fromString(getRequestId()),
                        ""
                    )
                }
            }
            // A wrong code is shown as codeError on the UI state instead of a dialog, and the view
            // keeps its current content.
            e is PosErrorContainer && e.hasError(ApiErrorCode.PROFILE_WRONG_VERIFICATION_CODE) -> {
                val errorMessage = context.getString(R.string.wrong_verification_code_title)
                uiState.update { it.copy(codeError = errorMessage) }
            }
            else -> {
                ApiHelper.showErrorDialog(e, context)
                reportFailure(e)
            }
        }
    }

    private fun reportFailure(throwable: Throwable) {
        authView.showFailure(throwable)
        authView.showEmptyState()
    }

    /**
     * Clears loading before handling, so the spinner stops even when handling opens another
     * screen.
     */
    private fun onCodeSendError(context: Context, it: Throwable) {
        setLoading(false)
        handleError(context, it)
    }

    /**
     * Marks the flag for the stored type (2 sms, 1 email, 3 voice) and clears ready; any other
     * value changes nothing. Flags set by an earlier call are not cleared here.
     */
    fun updateSelection() {
        when (getSelectedConfirmationType()) {
            2 -> {
                setSmsOption(true)
                setReady(false)
            }
            1 -> {
                setEmailOption(true)
                setReady(false)
            }
            3 -> {
                setVoiceOption(true)
                setReady(false)
            }
        }
    }

    fun getNavigationEvents() = navigationEvents

    fun getLoadingState(): LiveData<Boolean> = loadingState

    /**
     * Seeds the flow and sends the first request.
     */
    fun requestConfirmation(phoneNumber: String, type: Int, context: Context) {
        // Only the first call starts the confirmation flow
        if (!isRequestInProgress()) {
            setPhoneNumber(phoneNumber)
            setVerificationCode("")
            setSelectedConfirmationType(type)
            // The request id must be stored before loadConfirmationType, which parses it into a
            // UUID.
            setRequestId(ApiHelper.getDeviceId().toString())
            loadConfirmationType(context)
            // Set after the launch, so a second call made before this line returns is not blocked.
            setRequestInProgress(true)
        }
    }

    /**
     * copy keeps password and confirmPassword; only the code changes.
     */
    fun updateConfirmationCode(newCode: String) {
        uiState.update { currentState ->
            currentState.copy(code = newCode)
        }
    }

    fun updateConfirmPassword(newConfirmPassword: String) {
        uiState.update { currentState ->
            currentState.copy(confirmPassword = newConfirmPassword)
        }
    }

    fun updateNewPassword(newPassword: String) {
        uiState.update { currentState ->
            currentState.copy(password = newPassword)
        }
    }

    /**
     * Stores the account with its tokens first, then tells the view whether to keep refreshing.
     */
    fun finishLogin(
        account: Account,
        authInfo: AuthTokens,
        isRefreshing: Boolean,
        context: Context
    ) {
        PosAccount.addAccount(account, authInfo, context)
        authView.setRefreshing(isRefreshing)
    }

    /**
     * Confirms the new password with the code and captcha response, then logs in with the same
     * phone number and new password, so the customer ends up signed in.
     */
    fun resetPassword(
        context: Context,
        confirmationCode: String,
        newPassword: String,
        captchaResponse: String
    ) {
        setLoading(true)
        // The phone number is read from state here, so it must already be set by
        // requestConfirmation or fetchConfirmationTypes.
        accountService.confirmForgotPassword2(
            getPhoneNumber(),
            confirmationCode,
            newPassword,
            captchaResponse
        )
            .P(Schedulers.io())
            .C(a_2.c())
            .r { accountService.login2(getPhoneNumber(), newPassword, null) }
            .M({
                // The account is keyed by the phone number, and its tokens come from the result of
                // the login call.
                finishLogin(
                    account = PosAccount(getPhoneNumber()),
                    authInfo = AuthTokens(it.result),
                    isRefreshing = false,
                    context = context
                )
                setLoading(false)
            }, {
                // A wrong code on either call ends up as codeError through handleError.
                onCodeSendError(context, it)
            })
    }

    /**
     * Sends a request with type value 3 whatever channel is selected, reusing the stored request
     * id and language.
     */
    fun sendSms(context: Context) {
        setLoading(true)
        viewModelScope.launch {
            val sendSms = accountService.getPasswordConfirmationType2(
                getPhoneNumber(),
                getVerificationCode(),
                ConfirmationTypeEnum.fromValue(3),
                UUID.fromString(getRequestId()),
                getLanguageCode()
            )
            val onSmsSendCompleted = SmsSendHandler()
            sendSms.v(onSmsSendCompleted::handleResponse) {
                setLoading(false)
                // Only a captcha error takes the handleError route; other errors skip the dialog
                // and go straight to the view's failure state.
                if (it is PosErrorContainer) {
                    if (it.isCaptchaRequired()) {
                        handleError(context, it)
                    } else {
                        reportFailure(it)
                    }
                } else {
                    setLoading(false)
                    reportFailure(it)
                }
            }
        }
    }

    /**
     * Stores the returned request and its check type, stops loading and marks the selected
     * channel; PasswordConfirmationTypeHandler below does the same.
     */
    private inner class SmsSendHandler {
        fun handleResponse(response: PosBaseResponse<ConfirmationRequestDto>) {
            setConfirmationRequest(response.result.toConfirmationRequest())
            setConfirmationMethod(getConfirmationRequest()?.checkType)
            setLoading(false)
            updateSelection()
        }
    }

    private inner class PasswordConfirmationTypeHandler {
        fun handleResponse(response: PosBaseResponse<ConfirmationRequestDto>) {
            setConfirmationRequest(response.result.toConfirmationRequest())
            setConfirmationMethod(getConfirmationRequest()?.checkType)
            setLoading(false)
            updateSelection()
        }
    }

    fun setVerificationCode(code: String) {
        verificationCode.value = code
    }

    fun getVerificationCode(): String = verificationCode.value

    fun setConfirmationMethod(confirmationCheck: ConfirmationCheck?) {
        confirmationMethod.value = confirmationCheck
    }

    fun getConfirmationMethod(): ConfirmationCheck? = confirmationMethod.value

    fun setConfirmationTypeOptions(types: List<ConfirmationTypeItem>) {
        confirmationTypeOptions.value = types
    }

    fun getConfirmationTypeOptions(): List<ConfirmationTypeItem> = confirmationTypeOptions.value

    /**
     * Loads the channels offered for a phone number and stores them both raw and filtered.
     */
    fun fetchConfirmationTypes(context: Context, phoneNumberString: String) {
        setLoading(true)
        // Uses its own service lookup and a fixed first argument of 2.
        Application.getComponent().accountNetworkService
            .getConfirmationOptions2(2, phoneNumberString)
            .y(Schedulers.io())
            .q(a_2.c())
            .v({ response ->
                val confirmationOptions =
                    response.result
                setConfirmationTypes(confirmationOptions.results)
                // The options list holds only what ConfirmationOptionsFilter keeps, while
                // confirmationTypes above keeps every result.
                setConfirmationTypeOptions(
                    ConfirmationOptionsFilter.instance.filterOptions(
                        confirmationOptions.results
                    )
                )
                // The phone number is stored only after a successful load, so a failed lookup
                // leaves the previous number in place.
                setPhoneNumber(phoneNumberString)
                setLoading(false)
            }) {
                // Loading is cleared after handling here, the reverse of the order in
                // onCodeSendError.
                handleError(context, it)
                setLoading(false)
            }
    }

    fun setConfirmationTypes(types: List<ConfirmationTypeItem>) {
        confirmationTypes.value = types
    }

    fun getConfirmationTypes(): List<ConfirmationTypeItem> {
        return confirmationTypes.value
    }

    fun setConfirmationRequest(request: ConfirmationRequest?) {
        confirmationRequest.value = request
    }

    fun getConfirmationRequest(): ConfirmationRequest? {
        return confirmationRequest.value
    }

    fun setSelectedConfirmationType(type: Int) {
        selectedConfirmationType.value = type
    }

    fun getSelectedConfirmationType(): Int {
        return selectedConfirmationType.value
    }

    fun setRequestId(id: String) {
        requestId.value = id
    }

    fun getRequestId(): String {
        return requestId.value
    }

    fun setLanguageCode(code: String?) {
        languageCode.value = code
    }

    fun getLanguageCode(): String? {
        return languageCode.value
    }

    fun setPassword(password: String) {
        this.password.value = password
    }

    /**
     * Maps the DTO onto the domain request, turning the raw check type into a ConfirmationCheck.
     */
    fun ConfirmationRequestDto.toConfirmationRequest(): ConfirmationRequest {
        return ConfirmationRequest(
            confirmationRequestId,
            ConfirmationCheck.fromValue(confirmationCheckType),
            linkForCustomer,
            codeLength
        )
    }

    fun getPassword(): String {
        return password.value
    }

    /**
     * Sends a request for the selected channel, using the phone number, code, request id and
     * language held at the moment it runs.
     */
    fun loadConfirmationType(context: Context) {
        setLoading(true)
        viewModelScope.launch {
            val confirmationType = accountService.getPasswordConfirmationType2(
                getPhoneNumber(),
                getVerificationCode(),
                ConfirmationTypeEnum.fromValue(getSelectedConfirmationType()),
                UUID.fromString(getRequestId()),
                getLanguageCode()
            )
            val onConfirmationTypeReceived = PasswordConfirmationTypeHandler()
            confirmationType.v(
                onConfirmationTypeReceived::handleResponse
            ) {
                // Loading is cleared before routing, so a captcha screen does not open over a
                // spinner.
                setLoading(false)
                handleError(context, it)
            }
        }
    }

    fun setPhoneNumber(phone: String) {
        phoneNumber.value = phone
    }

    fun getPhoneNumber(): String {
        return phoneNumber.value
    }

    fun setRequestInProgress(inProgress: Boolean) {
        isRequestInProgress.value = inProgress
    }

    fun isRequestInProgress(): Boolean {
        return isRequestInProgress.value
    }

    fun setReady(ready: Boolean) {
        isReady.value = ready
    }

    fun isReady(): Boolean {
        return isReady.value
    }

    fun setEmailOption(selected: Boolean) {
        isEmailOption.value = selected
    }

    fun setVoiceOption(selected: Boolean) {
        isVoiceOption.value = selected
    }

    fun setSmsOption(selected: Boolean) {
        isSmsOption.value = selected
    }

    /**
     * LiveData.setValue must run on the main thread, so every caller has to be on it.
     */
    fun setLoading(isLoading: Boolean) {
        loadingLiveData.setValue(isLoading)
    }

    // The calls of the reset screens under the names they use.
    var isFlashCallOptionSelected by mutableStateOf(false)
    /**
     * Compose state, so screens reading these two flags recompose when handleConfirmationRequest
     * changes them.
     */
    var isTelegramOptionSelected by mutableStateOf(false)
    private val noCodeCheck = MutableLiveData(false)
    val mutableUiState get() = uiState
    /**
     * Returns the stored verification code, not the phone number.
     */
    val login: String get() = getVerificationCode()

    fun onCodeChanged(code: String) = updateConfirmationCode(code)
    fun onPasswordChanged(password: String) = updateNewPassword(password)
    fun onConfirmPasswordChanged(password: String) = updateConfirmPassword(password)
    fun setSmsSelected(selected: Boolean) = setSmsOption(selected)
    fun sendSmsCode(context: Context) = sendSms(context)
    fun requestSelectedConfirmation(context: Context) = loadConfirmationType(context)

    /**
     * Switches the selected type to flash call and sends again with the stored request id, so
     * requestConfirmation must have run first.
     */
    fun requestFlashCall(context: Context) {
        setSelectedConfirmationType(ConfirmationTypeEnum.FLASH_CALL_THEN_SMS.value)
        loadConfirmationType(context)
    }

    /** True while a Telegram confirmation without a code is awaited. */
    fun getNoCodeCheck(): LiveData<Boolean> = noCodeCheck

    /**
     * A confirmation request arrived: the options give way to the code entry of its channel, and
     * a request without a code is polled until the customer confirms it.
     */
    fun handleConfirmationRequest() {
        val type = ConfirmationTypeEnum.fromValue(getSelectedConfirmationType())
        setReady(false)
        isFlashCallOptionSelected = type == ConfirmationTypeEnum.FLASH_CALL_THEN_SMS
        isTelegramOptionSelected = type == ConfirmationTypeEnum.TELEGRAM
        setSmsOption(type == ConfirmationTypeEnum.SMS)
        // Without a stored request, only the channel flags change.
        val request = getConfirmationRequest() ?: return
        // Requests that expect a typed code stop here; only NO_CODE requests are polled.
        if (request.checkType != ConfirmationCheck.NO_CODE) return
        noCodeCheck.value = true
        // Any earlier polling handle gets b() called before a new one replaces it.
        subscription?.b()
        // Checks every 2 seconds, one call at a time, and stops at the first result whose value is
        // true; with results false at 2 s and true at 4 s, the flag clears at 4 s. An error also
        // stops polling and clears the flag.
        subscription = Observable.interval(2, TimeUnit.SECONDS)
            .concatMap { accountService.checkConfirmationRequestWithoutCode(request.requestId.toString()).toObservable() }
            .filter { it.result?.value == true }
            .first()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ noCodeCheck.value = false }, { noCodeCheck.value = false }) as i_2
    }

    /**
     * Releases polling before the scope ends, so no check result arrives after the view model is
     * gone.
     */
    override fun onCleared() {
        subscription?.b()
        subscription = null
        super.onCleared()
    }
}
