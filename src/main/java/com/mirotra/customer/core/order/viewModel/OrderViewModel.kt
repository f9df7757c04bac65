package com.mirotra.customer.core.order.viewModel

import android.content.Context
import androidx.lifecycle.LiveData
import com.mirotra.customer.core.order.fragments.VerifyContactFragment

/** The contact check's view model under the name the verify screens take, with their names. */
class OrderViewModel(view: VerifyContactFragment) : VerifyContactViewModel(view) {
    val mutableUiState get() = uiState
    val mutableUiStateFlow get() = uiState
    val phone: String get() = phoneNumber

    /** True while the Telegram confirmation is awaited; false once confirmed or failed. */
    val isVerified: LiveData<Boolean> get() = sendCodeLiveData

    fun startVerification(requestId: String, context: Context) = pollConfirmationRequest(requestId, context)

    /** The device id of the verification request. */
    var deviceId: String = ""

    /** A new request starts without the previous one. */
    fun prepareVerification() { confirmationRequest = null; confirmationRequestId = "" }

    fun requestVerification(context: Context) = requestVerificationForPhone(context)

    /** The running confirmation poll, which the Telegram screen cancels when it leaves. */
    inner class Poll {
        fun cancel() { pollSubscription?.b() }
    }

    val subscription: Poll? get() = pollSubscription?.let { Poll() }

    fun resendCode(phone: String, context: Context) = resendConfirmationCode(context)

    fun submitCode(context: Context, code: String, onResult: (Boolean) -> Unit) = verifyContactCode(context, code, onResult)

    @JvmName("applyResendCooldown")
    fun setResendCooldown(value: Boolean) { resendCooldown = value }

    @JvmName("applyUsesSmsOnly")
    fun setUsesSmsOnly(value: Boolean) { usesSmsOnly = value }

    /** A repeated call waits out the same cooldown as a resent code. */
    fun setCallCooldown(value: Boolean) { resendCooldown = value }

    /** Call-only excludes SMS-only. */
    fun setUsesCallOnly(value: Boolean) { if (value) usesSmsOnly = false }
}
