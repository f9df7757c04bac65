package com.mirotra.customer.core.order.view

import com.mirotra.customer.core.auth.viewModel.ResetPasswordUiState

/** The named-argument copy of the Java state class (see auth/viewModel) for the verify screens. */
fun ResetPasswordUiState.copy(
    code: String = this.code,
    password: String = this.password,
    confirmPassword: String = this.confirmPassword,
    codeError: String? = this.codeError,
    validationError: String? = this.validationError,
): ResetPasswordUiState = copy(code, password, confirmPassword, codeError, validationError)
