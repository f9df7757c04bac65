/*
 * Drives confirmation-code and login flows for a phone or email contact: it asks the server to
 * send a code over a chosen channel, logs in with the entered code, adds and confirms profile
 * contacts, and polls a confirmation request until the server reports it verified. Compose state
 * properties hold the user's input and which channel was sent, and most network calls read
 * phoneNumber, code, confirmationType, confirmationUuid and language from that shared state, so
 * callers set them before calling. Each send-code response is mapped by toConfirmationRequest into
 * confirmationRequest and selectedChannel. Failures go to handleConfirmationError or
 * handleContactError, which open an hCaptcha check, write a message into loginState's codeError,
 * or show a dialog.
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
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuth
import com.mirotra.customer.core.auth.network.AuthService
import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.network.errors.ApiErrorCode
import com.mirotra.customer.core.common.network.errors.PosErrorContainer
import com.mirotra.customer.core.profile.network.dtos.AddContactDto
import com.mirotra.customer.core.profile.network.dtos.ContactDto
import com.yumasoft.ypos.sushiwhite.customer.R
import api.ApiHelper
import app.auth.ui.ConfirmationView
import auth2.AuthTokens
import auth2.ConfirmationCheck
import auth2.ConfirmationRequest
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * authView receives the login result from storeAccountAndLogin and non-server login errors from
 * handleLoginError.
 */
open class LoginViewModel(private val authView: ConfirmationView) : ViewModel() {

    /**
     * Holds the Rx subscription created by pollConfirmation; it is unsubscribed when the poll sees
     * a true value, when the poll fails, and in onCleared.
     */
    var pollingJob: Subscription? = null
    /**
     * Taken from the Application singleton once, at construction; addContact and
     * loadProfileAndAddContact call Application.getInstance().accountNetworkService directly
     * instead.
     */
    private val accountService: AuthService = Application.getInstance().accountNetworkService

    var confirmationTypes by mutableStateOf(emptyList<ConfirmationTypeItem>())

    var contact by mutableStateOf<ContactDto?>(null)


    var phoneNumber by mutableStateOf("")

    var email by mutableStateOf("")

    var code by mutableStateOf("")

    var language by mutableStateOf(Locale.getDefault().language)

    /**
     * Numeric channel code converted with ConfirmationTypeEnum.fromValue before each request;
     * markConfirmationSent maps 2 to isSmsSent, 1 to isCallSent and 3 to isFlashCallSent.
     */
    var confirmationType by mutableStateOf(3)

    /**
     * Parsed with UUID.fromString in getPasswordConfirmationType, sendSms and the captcha branch
     * of handleConfirmationError, which throws IllegalArgumentException on a string that is not a
     * UUID, such as this empty default; setPhoneNumberAndSend fills it from the device id.
     */
    var confirmationUuid by mutableStateOf("")

    var confirmationRequest by mutableStateOf<ConfirmationRequest?>(null)


    var isEmailMode by mutableStateOf(true)

    var isSmsSent by mutableStateOf(false)

    var isCallSent by mutableStateOf(false)

    var isFlashCallSent by mutableStateOf(false)

    /**
     * Guard read by setPhoneNumberAndSend, sendSmsAfterReg and loadProfileAndAddContact; each
     * returns at once while it is true.
     */
    var isSending by mutableStateOf(false)


    var selectedChannel by mutableStateOf<ConfirmationCheck?>(null)

    /**
     * Written with postValue by pollConfirmation, so observers receive values on the main thread
     * even when posting happens elsewhere.
     */
    val confirmationVerified = MutableLiveData<Boolean>()

    var isInProgress by mutableStateOf(true)

    /**
     * Holds the code typed by the user, which login sends, and codeError, which the two error
     * handlers fill with a localized message.
     */
    val _loginState = MutableStateFlow(ResetPasswordUiState())
    val loginState: StateFlow<ResetPasswordUiState> = _loginState.asStateFlow()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading


    /**
     * Stops a running poll so its callbacks no longer post values or show dialogs after the view
     * model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        pollingJob?.unsubscribe()
    }


    /**
     * LiveData.setValue must run on the main thread; the chains that call this with
     * observeOn(AndroidSchedulers.mainThread()) meet that.
     */
    fun setLoading(isLoading: Boolean) {
        _loading.value = isLoading
    }


    /**
     * Requests a code for phoneNumber over confirmationType; the coroutine only starts the Rx
     * chain, and the returned subscription is not kept, so it is neither cancelled with
     * viewModelScope nor by onCleared.
     */
    fun getPasswordConfirmationType(context: Context) {
        setLoading(true)

        viewModelScope.launch {
            accountService.getPasswordConfirmationType2(
                phoneNumber,
                code,
                ConfirmationTypeEnum.fromValue(confirmationType),
                UUID.fromString(confirmationUuid),
                language
            ).subscribe(
                { result ->
                    confirmationRequest = result.result.toConfirmationRequest()
                    selectedChannel = confirmationRequest?.confirmationCheckType
                    markConfirmationSent()
                    setLoading(false)
                },
                { error ->
                    handleConfirmationError(context, error)
                    setLoading(false)
                }
            )
        }
    }

    // Flags the channel of the current confirmation type as sent and leaves email mode.
    fun markConfirmationSent() {
        // Example: confirmationType 2 sets isSmsSent and leaves email mode; a value such as 0
        // matches no branch and changes no flag.
        if (confirmationType == 2) {
            isSmsSent = true
            isEmailMode = false
        } else if (confirmationType == 1) {
            isCallSent = true
            isEmailMode = false
        } else if (confirmationType == 3) {
            isFlashCallSent = true
            isEmailMode = false
        }
    }

    /**
     * Resets the code, takes the device id as the confirmation UUID and then starts the request,
     * so the UUID is set before getPasswordConfirmationType parses it.
     */
    fun setPhoneNumberAndSend(phoneNumber: String, type: Int, context: Context) {
        if (isSending) return

        this.phoneNumber = phoneNumber
        code = ""
        confirmationType = type
        confirmationUuid = ApiHelper.getDeviceId().toString()
        getPasswordConfirmationType(context)
        isSending = true
    }

    /**
     * Only the code in loginState changes; the code property used by the send-code requests is
     * separate.
     */
    fun updateVerificationCode(newCode: String) {
        _loginState.update { it.copy(code = newCode) }
    }

    fun login(code: String, context: Context) {
        setLoading(true)

        viewModelScope.launch {
            accountService.login2(
                phoneNumber,
                _loginState.value.code,
                this@LoginViewModel.code
            ).subscribe(
                { result ->
                    val authInfo = AuthTokens(result.result)
                    // The account is stored under the phone number with isNewAccount false before
                    // the view is told of the result.
                    storeAccountAndLogin(PosAccount(phoneNumber), authInfo, false, context)
                    setLoading(false)
                },
                { error ->
                    if (error is PosErrorContainer) {
                        setLoading(false)
                        if (error.isCaptchaRequired()) {
                            handleConfirmationError(context, error)
                        } else {
                            handleConfirmationError(context, error)
                        }
                    } else {
                        handleLoginError(error)
                    }
                }
            )
        }
    }


    /**
     * Adds the account and its tokens through PosAccount.addAccount first, then calls showResult
     * on the view.
     */
    fun storeAccountAndLogin(
        account: Account,
        authInfo: AuthTokens,
        isNewAccount: Boolean,
        context: Context,
    ) {
        PosAccount.addAccount(account, authInfo, context)
        authView.showResult(isNewAccount)
    }


    /**
     * Sends a confirmation code for the current contact, optionally with an hCaptcha token;
     * handleContactError calls it again with the token returned by verifyAddContact. contact!!
     * throws NullPointerException when no contact is set.
     */
    fun addContact(context: Context, captcha: String?) {
        setLoading(true)

        val contactToUse = contact!!

        val type = ConfirmationTypeEnum.fromValue(confirmationType)
        val body = AddContactDto(contactToUse, type, language, captcha)

        Application.getInstance().accountNetworkService.sendConfirmationCode2(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    confirmationRequest = result.result.toConfirmationRequest()
                    selectedChannel = confirmationRequest?.confirmationCheckType
                    setLoading(false)
                },
                { error ->
                    handleConfirmationError(context, error)
                    setLoading(false)
                }
            )
    }


    /**
     * Always asks for SMS whatever confirmationType holds, and on success only clears loading
     * without storing the returned request. If a captcha is required, handleConfirmationError
     * rebuilds the request from the phoneNumber and confirmationType properties, not from this
     * parameter and SMS.
     */
    fun sendSms(phoneNumber: String, context: Context) {
        setLoading(true)
        viewModelScope.launch {
            accountService.getPasswordConfirmationType2(
                phoneNumber,
                code,
                ConfirmationTypeEnum.fromValue(ConfirmationTypeEnum.SMS.value),
                UUID.fromString(confirmationUuid),
                language
            ).subscribe(
                { setLoading(false) },
                { error ->
                    setLoading(false)
                    handleConfirmationError(context, error)
                }
            )
        }
    }


    /**
     * Sends an SMS code to the contact found after registration; contact may still be null here,
     * and loading is not toggled. Captcha errors retry through addContact via handleContactError.
     */
    fun sendSmsAfterReg(context: Context) {
        if (isSending) return

        isSending = true

        val body = AddContactDto(contact, ConfirmationTypeEnum.SMS, language, null)

        viewModelScope.launch {
            accountService.sendConfirmationCode2(body)
                .subscribe(
                    { result ->
                        confirmationRequest = result.result.toConfirmationRequest()
                        selectedChannel = confirmationRequest?.confirmationCheckType
                    },
                    { error -> handleContactError(context, error) }
                )
        }
    }


    /**
     * Runs two requests in sequence: it loads the profile, then sends a code to its phone contact
     * over confirmationType and marks that channel sent. Errors from either step go to
     * handleContactError.
     */
    fun loadProfileAndAddContact(context: Context) {
        if (isSending) return

        isSending = true

        Application.getInstance()
            .profileNetworkService
            .getProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    val foundContact =
                        result.result.contacts.firstOrNull { it.contactType == ContactDto.ContactType.PHONE }

                    // Example: contacts [EMAIL, PHONE a, PHONE b] yields PHONE a; with no phone
                    // contact the property and the request body both get null.
                    contact = foundContact

                    val body = AddContactDto(
                        foundContact,
                        ConfirmationTypeEnum.fromValue(confirmationType),
                        language,
                        null
                    )

                    Application.getInstance()
                        .accountNetworkService
                        .sendConfirmationCode2(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                confirmationRequest = response.result.toConfirmationRequest()
                                selectedChannel = confirmationRequest?.confirmationCheckType
                                markConfirmationSent()
                            },
                            { error -> handleContactError(context, error) }
                        )
                },
                { error -> handleContactError(context, error) }
            )
    }

    /**
     * Ticks every 2 seconds; concatMap waits for each check to finish before starting the next,
     * queuing ticks that arrive meanwhile. takeWhile reads attempt on each tick, so once 300
     * responses have counted as attempts the next tick completes the stream.
     */
    fun pollConfirmation(confirmationRequestId: String, context: Context) {
        var attempt = 0
        var interval = 2000L

        // Checks the request every 2 seconds for at most 300 attempts.
        pollingJob = Observable.interval(2000L, TimeUnit.MILLISECONDS)
            .takeWhile { attempt < 300 }
            .concatMap {
                Application.getInstance().accountNetworkService
                    .checkConfirmationRequestWithoutCode(confirmationRequestId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
            }
            .subscribe(
                { response ->
                    val result = response.result as? ValueWrapperDto<*>
                    // Any result that is not a ValueWrapperDto is logged and counted as an
                    // attempt, just like a false value.
                    if (result != null) {
                        if (result.value == true) {
                            confirmationVerified.postValue(false)
                            pollingJob?.unsubscribe()
                        } else {
                            attempt++
                            // Delay by attempt count; the polling period above stays fixed.
                            interval = when (attempt) {
                                in 0 until 30 -> 2000L
                                in 30 until 50 -> 3000L
                                in 50 until 100 -> 5000L
                                else -> 10000L
                            }
                        }
                    } else {
                        Logger.debug("test", "Result is not ValueWrapperDto: " + response.result)
                        attempt++
                    }
                },
                { error ->
                    handleConfirmationError(context, error)
                    // A failed check stops the whole poll after the error handler runs; there is
                    // no retry.
                    confirmationVerified.postValue(false)
                    pollingJob?.unsubscribe()
                }
            )
        // Posted right after subscribing, before any check has returned.
        confirmationVerified.postValue(true)
    }

    /**
     * Reports through onResult rather than state: false at once when no contact is set, true on
     * success, false after the error handler has run.
     */
    fun verifyContactCode(context: Context, code: String, onResult: (Boolean) -> Unit) {
        // Read into a local so the null check and the request use the same contact even if the
        // property changes.
        val contactToVerify = contact
        if (contactToVerify == null) {
            onResult(false)
            return
        }
        Application.getInstance().profileNetworkService
            .confirmContact(contactToVerify.contactValue, code, contactToVerify.contactType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onResult(true) },
                { error ->
                    handleConfirmationError(context, error)
                    onResult(false)
                }
            )
    }

    /**
     * Checks run in order, so an error that needs a captcha goes only to hCaptcha, even if it also
     * carries a wrong-code or limit error. The cast throws ClassCastException when context is not
     * a FragmentActivity, and a type that fromValue cannot map shows nothing.
     */
    private fun handleConfirmationError(context: Context, error: Throwable) {
        if (error is PosErrorContainer && error.isCaptchaRequired()) {
            val type = ConfirmationTypeEnum.fromValue(confirmationType)
            if (type != null) {
                HCaptchaAuth.verifyConfirmationRequest(
                    context as FragmentActivity,
                    null,
                    phoneNumber,
                    "",
                    type,
                    UUID.fromString(confirmationUuid),
                    language
                )
            }
        } else if (error is PosErrorContainer &&
            (error.hasError(ApiErrorCode.PROFILE_WRONG_VERIFICATION_CODE) ||
                error.hasError(ApiErrorCode.LOGIN_FAILED))
        ) {
            // Wrong code and failed login share one message, written into loginState instead of a
            // dialog.
            val message = context.getString(R.string.wrong_verification_code_title)
            _loginState.update { it.copy(codeError = message) }
        } else if (error is PosErrorContainer &&
            (error.hasError(ApiErrorCode.EXTERNAL_ACCOUNT_TOO_MANY_ATTEMPTS_FOR_PHONE) ||
                error.hasError(ApiErrorCode.EXTERNAL_ACCOUNT_TOO_MANY_ATTEMPTS_IP) ||
                error.hasError(ApiErrorCode.PROFILE_CONFIRMATION_MAX_SEND_LIMIT_EXCEED))
        ) {
            // The per-phone, per-IP and send-limit errors share the same too-many-attempts
            // message.
            val message = context.getString(R.string.external_account_too_many_attempts_for_phone)
            _loginState.update { it.copy(codeError = message) }
        } else {
            ApiHelper.showErrorDialog(error, context)
        }
    }

    /**
     * Same order as handleConfirmationError, but the captcha path calls verifyAddContact with
     * contact!!, and its token callback resends the code through addContact.
     */
    private fun handleContactError(context: Context, error: Throwable) {
        if (error is PosErrorContainer && error.isCaptchaRequired()) {
            if (ConfirmationTypeEnum.fromValue(confirmationType) != null) {
                HCaptchaAuth.verifyAddContact(
                    context as FragmentActivity,
                    contact!!,
                    confirmationType,
                    code,
                    { token -> addContact(context, token) },
                    language
                )
            }
        } else if (error is PosErrorContainer &&
            (error.hasError(ApiErrorCode.PROFILE_WRONG_VERIFICATION_CODE) ||
                error.hasError(ApiErrorCode.LOGIN_FAILED))
        ) {
            val message = context.getString(R.string.wrong_verification_code_title)
            _loginState.update { it.copy(codeError = message) }
        } else if (error is PosErrorContainer &&
            (error.hasError(ApiErrorCode.EXTERNAL_ACCOUNT_TOO_MANY_ATTEMPTS_FOR_PHONE) ||
                error.hasError(ApiErrorCode.EXTERNAL_ACCOUNT_TOO_MANY_ATTEMPTS_IP) ||
                error.hasError(ApiErrorCode.PROFILE_CONFIRMATION_MAX_SEND_LIMIT_EXCEED))
        ) {
            val message = context.getString(R.string.external_account_too_many_attempts_for_phone)
            _loginState.update { it.copy(codeError = message) }
        } else {
            ApiHelper.showErrorDialog(error, context)
        }
    }

    /**
     * Used only for login failures that are not PosErrorContainer; the view shows the error and
     * hides its own progress.
     */
    private fun handleLoginError(error: Throwable) {
        authView.showError(error)
        authView.hideProgress()
    }


    /**
     * Declared inside the class, so this mapping is usable only within LoginViewModel; the numeric
     * check type is converted with ConfirmationCheck.fromValue and the other fields pass through
     * unchanged.
     */
    fun ConfirmationRequestDto.toConfirmationRequest(): ConfirmationRequest {
        return ConfirmationRequest(
            confirmationRequestId,
            ConfirmationCheck.fromValue(confirmationCheckType),
            linkForCustomer,
            codeLength
        )
    }
}
