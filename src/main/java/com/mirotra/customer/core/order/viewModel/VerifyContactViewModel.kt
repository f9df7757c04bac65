/*
 * Drives verification of the user's phone contact: it loads the profile, asks the account service
 * which confirmation options exist for the default phone, and then requests a confirmation code by
 * the chosen method. Compose state fields hold the contact, the chosen type and busy flags, while
 * StateFlow and LiveData fields carry the selected method, UI errors, loading and polling status
 * to the fragment. A run usually starts with fetchProfileAndRequestCode. That fills
 * confirmationTypes and either auto-selects the single option or shows IdleMethod.
 * selectConfirmationType then stores the type before requestVerificationForPhone sends the
 * request. Every failure is routed through handleContactError, which can start a captcha flow that
 * sends the code again through addContactAndConfirm.
 */
package com.mirotra.customer.core.order.viewModel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bn.a_2
import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuth
import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto
import com.mirotra.customer.core.auth.viewModel.ResetPasswordUiState
import com.mirotra.customer.core.auth.viewModel.copy
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.network.errors.ApiErrorCode
import com.mirotra.customer.core.common.network.errors.PosErrorContainer
import com.mirotra.customer.core.order.fragments.VerifyContactFragment
import com.mirotra.customer.core.profile.network.dtos.AddContactDto
import com.mirotra.customer.core.profile.network.dtos.ContactDto
import com.yumasoft.ypos.sushiwhite.customer.R
import api.ApiHelper
import auth2.ConfirmationCheck
import auth2.ConfirmationOptionsFilter
import auth2.ConfirmationRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rx.schedulers.Schedulers
import zm.b_2
import zm.i_2
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shared view model for the verify-contact screen; most fields are Compose state, so assigning
 * them from network callbacks recomposes the UI directly.
 */
open class VerifyContactViewModel(
view: VerifyContactFragment
) : ViewModel() {

    /**
     * Set by requestVerificationForPhone and resendConfirmationCode to the profile's first PHONE
     * contact, or null if the profile has none; verifyContactCode and the captcha branch need it
     * to be non-null.
     */
    var contact by mutableStateOf<ContactDto?>(null)
    var confirmationTypes by mutableStateOf<List<ConfirmationTypeItem>>(emptyList())
    var phoneNumber by mutableStateOf("")
    var contactValue by mutableStateOf("")
    var verificationCode by mutableStateOf("")
    /**
     * Two-letter language of the device locale at creation time, sent with every AddContactDto.
     */
    var language by mutableStateOf(Locale.getDefault().language)
    /**
     * Holds the integer value of a ConfirmationTypeEnum and starts at 1; every reader converts it
     * back with fromValue, so a value with no enum entry yields null and no method is selected.
     */
    var confirmationType by mutableStateOf(1)
    var confirmationRequestId by mutableStateOf("")
    var confirmationRequest by mutableStateOf<ConfirmationRequest?>(null)
    var telegramAvailable by mutableStateOf(true)
    var telegramSelected by mutableStateOf(false)
    var flashCallSelected by mutableStateOf(false)
    var smsSelected by mutableStateOf(false)
    var resendCooldown by mutableStateOf(false)
    var usesSmsOnly by mutableStateOf(false)
    /**
     * Together with contactLoading this blocks requestVerificationForPhone from running twice;
     * applyConfirmationSelection and stopVerificationSending clear this one, and resetVerification
     * clears both.
     */
    var verificationSending by mutableStateOf(false)
    var contactLoading by mutableStateOf(false)
    var captchaResponse by mutableStateOf<ConfirmationCheck?>(null)
    val sendCodeLiveData = MutableLiveData<Boolean>()
    /**
     * Kept so that the success branch of polling, handleCheckError and onCleared can all call b on
     * the same polling chain.
     */
    var pollSubscription: i_2? = null
    var codeProcessing by mutableStateOf(true)
    var pendingCode by mutableStateOf<String?>(null)

    private val loadingState = MutableLiveData<Boolean>()
    val loadingStateLive: LiveData<Boolean> = loadingState

    /**
     * Unfiltered options from the server, while confirmationTypes holds the list after
     * ConfirmationOptionsFilter.
     */
    var selectableTypes by mutableStateOf<List<ConfirmationTypeItem>>(emptyList())
    private val selectedMethod = MutableStateFlow<VerificationMethod?>(null)
    val selectedMethodFlow: StateFlow<VerificationMethod?> = selectedMethod
    /**
     * True while the user is choosing among options again (set by resetVerification), false once
     * an option is picked.
     */
    private var optionSelectionInProgress = MutableStateFlow(false)
    val optionSelectionFlow: StateFlow<Boolean> = optionSelectionInProgress
    /**
     * Shared ResetPasswordUiState; this class writes only its code and codeError fields.
     */
    val uiState = MutableStateFlow(ResetPasswordUiState())
    val uiStateFlow: StateFlow<ResetPasswordUiState> = uiState.asStateFlow()

    private val accountService = Application.component.accountNetworkService

    /**
     * IdleMethod means options are shown but none is chosen yet; a null selectedMethod means the
     * stored type matched none of the three cases.
     */
    sealed class VerificationMethod {
        object IdleMethod : VerificationMethod()
        object FlashCallMethod : VerificationMethod()
        object SmsMethod : VerificationMethod()
        object TelegramMethod : VerificationMethod()
    }

    /**
     * Maps the stored integer type to a method, e.g. the value of SMS gives SmsMethod; any other
     * enum entry or an unknown value gives null.
     */
    private fun selectDefaultConfirmationType() {
        selectedMethod.value = when (ConfirmationTypeEnum.fromValue(confirmationType)) {
            ConfirmationTypeEnum.FLASH_CALL_THEN_SMS -> VerificationMethod.FlashCallMethod
            ConfirmationTypeEnum.TELEGRAM -> VerificationMethod.TelegramMethod
            ConfirmationTypeEnum.SMS -> VerificationMethod.SmsMethod
            else -> null
        }
    }

    /**
     * Confirms the current contact with the entered code; onResult gets true on success and false
     * on any failure, after the error is shown by handleContactError.
     */
    fun verifyContactCode(
        context: Context,
        code: String,
        onResult: (Boolean) -> Unit
    ) {
        // Without a contact there is nothing to confirm, so the callback gets false and no request
        // or loading change happens.
        val currentContact = contact ?: run {
            onResult(false)
            return
        }

        setLoading(true)

        Application.component.profileNetworkService
            .confirmContact(currentContact.contactValue, code, currentContact.contactType)
            .y(Schedulers.io())
            .q(a_2.c())
            .v(
                {
                    onResult(true)
                    setLoading(false)
                },
                { error ->
                    handleSendCodeError(context, onResult, error)
                }
            )
        setLoading(false)
    }

    private fun handleSendCodeError(context: Context, onResult: (Boolean) -> Unit, error: Throwable) {
        // The error is displayed or turned into a captcha flow before the caller hears about the
        // failure.
        handleContactError(context, e1 = error)
        onResult(false)
    }

    /**
     * Branches are checked in order, so a captcha requirement wins over any error code carried by
     * the same PosErrorContainer; errors of other types always end in the generic dialog.
     */
    private fun handleContactError(c: Context, e1: Throwable) {
        when {
            // The server asks for a captcha before the code can be sent again
            e1 is PosErrorContainer && e1.isCaptchaRequired() -> {
                // The captcha flow needs both a contact and a known type, and casts the context to
                // FragmentActivity, so callers must pass an activity of that kind. Its result is
                // cast to String and forwarded to addContactAndConfirm.
                if (contact != null && ConfirmationTypeEnum.fromValue(confirmationType) != null) {
                    HCaptchaAuth.addContact(
                        c as FragmentActivity,
                        contact!!,
                        confirmationType,
                        verificationCode,
                        { verificationCode -> addContactAndConfirm(c, verificationCode as String) },
                        language
                    )
                }
            }

            // A wrong code or failed login is shown inline under the code field instead of in a
            // dialog.
            e1 is PosErrorContainer && (e1.hasError(ApiErrorCode.PROFILE_WRONG_VERIFICATION_CODE) || e1.hasError(
                ApiErrorCode.LOGIN_FAILED
            )) -> {
                val errorMessage = c.getString(R.string.wrong_verification_code_title)
                uiState.update { it.copy(codeError = errorMessage) }
            }

            // Rate-limit errors get the same dialog as the fallback branch.
            e1 is PosErrorContainer && (e1.hasError(ApiErrorCode.EXTERNAL_ACCOUNT_TOO_MANY_ATTEMPTS_FOR_PHONE) || e1.hasError(
                ApiErrorCode.EXTERNAL_ACCOUNT_TOO_MANY_ATTEMPTS_IP
            ) || e1.hasError(ApiErrorCode.PROFILE_CONFIRMATION_MAX_SEND_LIMIT_EXCEED)) -> {
                ApiHelper.showErrorDialog(e1, c)
            }

            else -> {
                ApiHelper.showErrorDialog(e1, c)
            }
        }
    }

    /**
     * First step of the flow: loads the profile, then fetches confirmation options for its default
     * phone and decides whether the user must choose one.
     */
    fun fetchProfileAndRequestCode(
        context: Context
    ) {
        setLoading(true)

        Application.component.profileNetworkService
            .getProfile()
            .y(Schedulers.io())
            .q(a_2.c())
            .v(
                { profileResponse ->
                    val profileUser = profileResponse?.result
                    if (profileUser != null) {
                        val phoneNumber = profileUser.defaultPhone

                        Application.component.accountNetworkService
                            .getConfirmationOptions(
                                2,
                                phoneNumber
                            )
                            .y(Schedulers.io())
                            .q(a_2.c())
                            .v(
                                { response ->
                                    val fullOptions = response.result
                                    // Both lists come from the same response; only the filtered
                                    // one decides what is shown and whether auto-selection
                                    // happens.
                                    selectableTypes = fullOptions.results
                                    confirmationTypes = ConfirmationOptionsFilter.instance
                                        .filterOptions(fullOptions.results)
                                    this.phoneNumber = phoneNumber

                                  // With one filtered option, e.g. only SMS, the code is requested
                                  // at once; with three, IdleMethod makes the UI show the choice;
                                  // with none, selectedMethod keeps its previous value.
                                  if (confirmationTypes.size == 1)
                                        selectConfirmationType(confirmationTypes.first(), context)
                                    else if (confirmationTypes.isNotEmpty())
                                      selectedMethod.value = VerificationMethod.IdleMethod

                                    setLoading(false)
                                },
                                { error ->
                                    handleContactError(context, error)
                                    setLoading(false)
                                }
                            )
                    } else {
                        // A missing profile body is reported as a plain Throwable, so it always
                        // reaches the generic error dialog.
                        handleContactError(context, Throwable("Profile data is null"))
                        setLoading(false)
                    }
                },
                { error ->
                    handleResendError(context, error)
                }
            )
    }

    private fun handleResendError(
        context: Context,
        error: Throwable
    ) {
        handleContactError(context, error)
        setLoading(false)
    }

    /**
     * Clears loading and shows a dialog without the captcha or inline-error handling of
     * handleContactError.
     */
    private fun handleAccountError(
        context: Context,
        error: Throwable
    ) {
        setLoading(false)
        ApiHelper.showErrorDialog(error, context)
    }

    /**
     * Same handling as handleAccountError, used when the profile load inside
     * requestVerificationForPhone fails.
     */
    private fun handleConfirmationSendError(
        context: Context,
        error: Throwable
    ) {
        setLoading(false)
        ApiHelper.showErrorDialog(error, context)
    }

    /**
     * Called by the user or by auto-selection when only one option exists; it starts the code
     * request and shows the chosen method right away.
     */
    fun selectConfirmationType(option: ConfirmationTypeItem, context: Context) {
        optionSelectionInProgress.value = false
        // Must be stored before the request starts, because requestVerificationForPhone reads
        // confirmationType inside its callbacks to build the AddContactDto.
        confirmationType = option.confirmationTypeCopy.value
        requestVerificationForPhone(context)
        // Set optimistically before the server answers; the success callback of
        // requestVerificationForPhone sets it again from confirmationType.
        selectedMethod.value = when (option.confirmationTypeCopy) {
            ConfirmationTypeEnum.FLASH_CALL_THEN_SMS -> VerificationMethod.FlashCallMethod
            ConfirmationTypeEnum.TELEGRAM -> VerificationMethod.TelegramMethod
            ConfirmationTypeEnum.SMS -> VerificationMethod.SmsMethod
            else -> null
        }
    }

    /**
     * Marks which channel was used and hides Telegram as an option for any of the three known
     * types; an unknown type changes no flags, but verificationSending is still cleared.
     */
    fun applyConfirmationSelection() {
        when {
            confirmationType == ConfirmationTypeEnum.TELEGRAM.value -> {
                telegramSelected = true
                telegramAvailable = false
            }
            confirmationType == ConfirmationTypeEnum.FLASH_CALL_THEN_SMS.value -> {
                flashCallSelected = true
                telegramAvailable = false
            }
            confirmationType == ConfirmationTypeEnum.SMS.value -> {
                smsSelected = true
                telegramAvailable = false
            }
        }
        stopVerificationSending()
    }

    /**
     * Returns to option selection and clears both busy flags, so requestVerificationForPhone can
     * run again.
     */
    fun resetVerification() {
        optionSelectionInProgress.value = true
        selectedMethod.value = VerificationMethod.IdleMethod
        verificationSending = false
        contactLoading = false
    }

    /**
     * Keeps the typed code in uiState; verifyContactCode takes its code as a parameter instead of
     * reading it from here.
     */
    fun updateCode(newCode: String) {
        uiState.update { it.copy(code = newCode) }
    }

    /**
     * Calls b on the polling chain when the view model is destroyed, so callbacks do not outlive
     * it.
     */
    override fun onCleared() {
        super.onCleared()
        pollSubscription?.b()
    }

    fun stopContactLoading() { contactLoading = false }
    fun stopVerificationSending() { verificationSending = false }

    /**
     * Sends the code again by the stored type; unlike requestVerificationForPhone it has no busy
     * guard and does not apply the selection or change selectedMethod.
     */
    fun resendConfirmationCode(context: Context) {
        resendCooldown = true

        Application.component.profileNetworkService
            .getProfile()
            .y(Schedulers.io())
            .q(a_2.c())
            .v(
                { profileResponse ->
                    val profile = profileResponse.result
                    // Takes only the first PHONE contact; if there is none, contact becomes null
                    // and is still passed into the request.
                    contact = profile.contacts.firstOrNull { it.contactType == ContactDto.ContactType.PHONE }

                    val requestDto = AddContactDto(
                        contact,
                        ConfirmationTypeEnum.fromValue(confirmationType),
                        language,
                        null
                    )

                    Application.component.accountNetworkService
                        .sendConfirmationCode2(requestDto)
                        .y(Schedulers.io())
                        .q(a_2.c())
                        .v(
                            { response ->
                                confirmationRequest = response.result.toConfirmationRequest()
                                captchaResponse = confirmationRequest?.checkType
                            },
                            { error ->
                                handleContactError(context, error)
                                setLoading(false)
                            }
                        )
                },
                { error ->
                    handleAccountError(context, error)
                }
            )
    }

    // Polls every 2 seconds (at most 300 times) until the request is confirmed
    fun pollConfirmationRequest(confirmationRequestId: String, context: Context) {
        // attempts counts answers that are not a confirmed true, and the condition passed to S
        // reads it on each tick.
        var attempts = 0
        var currentInterval = 2000L

        pollSubscription = b_2.w(2000L, TimeUnit.MILLISECONDS)
            .S { attempts < 300 }
            .a {
                Application.component.accountNetworkService
                    .checkConfirmationRequestWithoutCode(confirmationRequestId)
                    .y(Schedulers.io())
                    .q(a_2.c())
                    .B()
            }
            .M(
                { response ->
                    val result = response.result
                    // Only a ValueWrapperDto whose value equals true counts as confirmed; false,
                    // null or any other result type increases attempts.
                    if (result is ValueWrapperDto<*>) {
                        if (result.value == true) {
                            // False on sendCodeLiveData tells observers that polling is over, the
                            // same signal handleCheckError sends after an error.
                            sendCodeLiveData.postValue(false)
                            pollSubscription?.b()
                        } else {
                            attempts++
                            currentInterval = when (attempts) {
                                in 0..29 -> 2000L
                                in 30..49 -> 3000L
                                in 50..99 -> 5000L
                                else -> 10000L
                            }
                        }
                    } else {
                        Logger.debug("test", "Result is not ValueWrapperDto: ${response.result}")
                        attempts++
                    }
                },
                { error ->
                    handleCheckError(context, error)
                }
            )
        // Posted once the polling chain is set up, marking polling as active.
        sendCodeLiveData.postValue(true)
    }

    /**
     * On any check error the error is shown, observers see false, and b is called on the polling
     * chain.
     */
    private fun handleCheckError(context: Context, error: Throwable) {
        handleContactError(context, error)
        sendCodeLiveData.postValue(false)
        pollSubscription?.b()
    }

    /**
     * Converts the send-code response into the request model; the raw check type goes through
     * ConfirmationCheck.fromValue, and the result is later read back as captchaResponse.
     */
    fun ConfirmationRequestDto.toConfirmationRequest(): ConfirmationRequest {
        return ConfirmationRequest(
            this.confirmationRequestId,
            ConfirmationCheck.fromValue(this.confirmationCheckType),
            this.linkForCustomer,
            this.codeLength
        )
    }

    /**
     * Main send path; it loads the profile to find the phone contact, sends the code by the stored
     * type, then applies the selection.
     */
    fun requestVerificationForPhone(context: Context) {
        // Either busy flag stops a second request while one is in flight or before the flags are
        // cleared.
        if (contactLoading) return
        if (verificationSending) return

        contactLoading = true
        verificationSending = true

        Application.component.profileNetworkService
            .getProfile()
            .y(Schedulers.io())
            .q(a_2.c())
            .v(
                { profileResponse ->
                    val profile = profileResponse.result
                    // The contact is re-read from the profile on each call, so a phone changed
                    // elsewhere is picked up here.
                    contact = profile.contacts.firstOrNull { it.contactType == ContactDto.ContactType.PHONE }

                    val requestDto = AddContactDto(
                        contact,
                        ConfirmationTypeEnum.fromValue(confirmationType),
                        language,
                        null
                    )

                    Application.component.accountNetworkService
                        .sendConfirmationCode2(requestDto)
                        .y(Schedulers.io())
                        .q(a_2.c())
                        .v(
                            { response ->
                                confirmationRequest = response.result.toConfirmationRequest()
                                captchaResponse = confirmationRequest?.checkType
                                // Clears verificationSending and sets the channel flags before the
                                // method is published, so the UI sees a consistent state.
                                applyConfirmationSelection()
                                // Same mapping as selectDefaultConfirmationType, though the order
                                // of its cases differs.
                                selectedMethod.value = when (ConfirmationTypeEnum.fromValue(confirmationType)) {
                                    ConfirmationTypeEnum.TELEGRAM -> VerificationMethod.TelegramMethod
                                    ConfirmationTypeEnum.FLASH_CALL_THEN_SMS -> VerificationMethod.FlashCallMethod
                                    ConfirmationTypeEnum.SMS -> VerificationMethod.SmsMethod
                                    else -> null
                                }
                            },
                            { error ->
                                handleContactError(context, error)
                                setLoading(false)
                            }
                        )
                },
                { error -> handleConfirmationSendError(context, error) }
            )
    }

    /**
     * Forces the SMS type whatever confirmationType holds and sends verificationCode as the fourth
     * AddContactDto value; success needs no handling, errors go through handleContactError.
     */
    fun sendSms(phoneNumber: String, context: Context) {
        viewModelScope.launch {
            accountService.sendConfirmationCode2(
                AddContactDto(
                    contact,
                    ConfirmationTypeEnum.SMS,
                    language,
                    verificationCode
                )
            ).v(
                { response -> },
                { error -> handleContactError(context, error) }
            )
        }
    }

    private fun addContactAndConfirm(context: Context, phoneNumber: String) {
        // usesSmsOnly overrides the stored type with SMS; otherwise an unknown stored value gives
        // a null type.
        val currentType = if (usesSmsOnly) ConfirmationTypeEnum.SMS else ConfirmationTypeEnum.fromValue(confirmationType)
        // contact!! relies on the captcha branch having checked contact for null before starting
        // this flow.
        val addContactDto = AddContactDto(contact!!, currentType, language, phoneNumber)

        Application.component.accountNetworkService.sendConfirmationCode2(addContactDto)
            .y(Schedulers.io())
            .q(a_2.c())
            .v(
                { response ->
                    confirmationRequest = response.result.toConfirmationRequest()
                    captchaResponse = confirmationRequest?.checkType
                    // While resendCooldown is set, the new request is stored but the selection and
                    // method are left unchanged.
                    if (resendCooldown) return@v
                    applyConfirmationSelection()
                    selectDefaultConfirmationType()
                },
                { error -> handleAddContactError(context, error) }
            )
    }

    private fun handleAddContactError(context: Context, error: Throwable) {
        handleContactError(context, error)
    }

    /**
     * setValue must run on the main thread, so callers have to be on it when they change loading.
     */
    fun setLoading(value: Boolean) {
        loadingState.setValue(value)
    }
}
