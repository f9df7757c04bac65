package com.mirotra.customer.core.auth.view

import android.content.Context
import androidx.lifecycle.LiveData
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.auth.viewModel.ResetPasswordViewModel

// ResetPasswordViewModel's values under the property names the reset views read; the view model
// keeps them in private state holders of those names behind getters.
val ResetPasswordViewModel.phoneNumber: String get() = getPhoneNumber()
val ResetPasswordViewModel.verificationCode: String get() = getVerificationCode()
val ResetPasswordViewModel.confirmationTypes: List<ConfirmationTypeItem> get() = getConfirmationTypes()
val ResetPasswordViewModel.confirmationTypeOptions: List<ConfirmationTypeItem> get() = getConfirmationTypeOptions()
val ResetPasswordViewModel.navigationEvents: LiveData<Boolean> get() = getNoCodeCheck()

/** resetPassword with the argument names the Telegram view passes. */
fun ResetPasswordViewModel.resetPassword(context: Context, code: String, password: String, confirmationCode: String) =
    resetPassword(context, code, password, confirmationCode)
