package com.mirotra.customer.core.auth.fragments

import androidx.lifecycle.LiveData
import auth2.ConfirmationRequest
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.auth.viewModel.ResetPasswordViewModel

// ResetPasswordViewModel's values under the property names ResetPasswordFragmentKt reads; the view
// model keeps them in private holders of those names behind getters and setters.
val ResetPasswordViewModel.confirmationTypeOptions: List<ConfirmationTypeItem> get() = getConfirmationTypeOptions()
val ResetPasswordViewModel.loadingState: LiveData<Boolean> get() = getLoadingState()
val ResetPasswordViewModel.confirmationRequest: ConfirmationRequest? get() = getConfirmationRequest()
var ResetPasswordViewModel.isReady: Boolean
    get() = isReady()
    set(value) = setReady(value)
var ResetPasswordViewModel.isSmsOptionSelected: Boolean
    get() = isSmsOptionSelected()
    set(value) = setSmsOption(value)
