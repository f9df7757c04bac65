package com.mirotra.customer.core.auth.view

import com.mirotra.customer.core.auth.viewModel.ResetPasswordUiState

/**
 * The named-argument copy (see viewModel/ResetPasswordUiStateCopy.kt) for the views of this
 * package, where the server's message is also called errorMessage (the validationError field).
 */
fun ResetPasswordUiState.copy(
    code: String = this.code,
    password: String = this.password,
    confirmPassword: String = this.confirmPassword,
    codeError: String? = this.codeError,
    validationError: String? = this.validationError,
    errorMessage: String? = validationError,
): ResetPasswordUiState = copy(code, password, confirmPassword, codeError, errorMessage)

val ResetPasswordUiState.errorMessage: String? get() = validationError
