package com.mirotra.customer.core.auth.viewModel

/**
 * copy with named, defaulted arguments, as the Kotlin callers write it (the class is Java).
 */
fun ResetPasswordUiState.copy(
    code: String = this.code,
    password: String = this.password,
    confirmPassword: String = this.confirmPassword,
    codeError: String? = this.codeError,
    validationError: String? = this.validationError,
): ResetPasswordUiState = copy(code, password, confirmPassword, codeError, validationError)
