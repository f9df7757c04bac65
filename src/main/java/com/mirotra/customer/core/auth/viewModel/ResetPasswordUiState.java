/*
 * Holds the reset-password form as a value: three text fields that are not expected to be null and
 * two error messages that may be. Instances are compared and hashed on all five fields, and new
 * states come from copy or copy$default, which keep unchanged fields from an existing state. Code
 * is the only field that can change after construction, through setCode, and that changes equals
 * and hashCode results, so a state used as a hash key should not be edited in place.
 */
package com.mirotra.customer.core.auth.viewModel;

import vk.g_2;
import vk.o_2;

public final class ResetPasswordUiState {
    public static final int $stable = 8;
    private final String codeError;
    private String code;
    private final String confirmPassword;
    private final String password;
    private final String validationError;

    public ResetPasswordUiState() {
        // Mask 31 is 1+2+4+8+16, so every bit is set and the state starts with three empty strings
        // and both errors null.
        this(null, null, null, null, null, 31, null);
    }

    public ResetPasswordUiState(String code, String password, String confirmPassword, String codeError, String validationError) {
        o_2.h(code, "code");
        o_2.h(password, "password");
        o_2.h(confirmPassword, "confirmPassword");
        this.code = code;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.codeError = codeError;
        this.validationError = validationError;
    }

    public ResetPasswordUiState(String code, String password, String confirmPassword, String codeError, String validationError, int mask, g_2 marker) {
        // Each set mask bit swaps its argument for a default: bits 1, 2 and 4 give code, password
        // and confirmPassword an empty string, and bits 8 and 16 give codeError and
        // validationError null.
        this((mask & 1) != 0 ? "" : code, (mask & 2) != 0 ? "" : password, (mask & 4) != 0 ? "" : confirmPassword, (mask & 8) != 0 ? null : codeError, (mask & 16) != 0 ? null : validationError);
    }

    public static ResetPasswordUiState copy$default(ResetPasswordUiState state, String code, String password, String confirmPassword, String codeError, String validationError, int mask, Object unused) {
        // Here a set bit keeps the field from state instead; mask 30 (2+4+8+16) keeps everything
        // except code, which takes the passed value.
        if ((mask & 1) != 0) {
            code = state.code;
        }
        if ((mask & 2) != 0) {
            password = state.password;
        }
        if ((mask & 4) != 0) {
            confirmPassword = state.confirmPassword;
        }
        if ((mask & 8) != 0) {
            codeError = state.codeError;
        }
        if ((mask & 16) != 0) {
            validationError = state.validationError;
        }
        // Going through copy means the three text values get the same o_2.h checks as the
        // constructor.
        return state.copy(code, password, confirmPassword, codeError, validationError);
    }

    public final String getCode() {
        return this.code;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getConfirmPassword() {
        return this.confirmPassword;
    }

    public final String getCodeError() {
        return this.codeError;
    }

    public final String getValidationError() {
        return this.validationError;
    }

    public final ResetPasswordUiState copy(String code, String password, String confirmPassword, String codeError, String validationError) {
        o_2.h(code, "code");
        o_2.h(password, "password");
        o_2.h(confirmPassword, "confirmPassword");
        return new ResetPasswordUiState(code, password, confirmPassword, codeError, validationError);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResetPasswordUiState)) {
            return false;
        }
        ResetPasswordUiState resetPasswordUiState = (ResetPasswordUiState) other;
        return o_2.c(this.code, resetPasswordUiState.code) && o_2.c(this.password, resetPasswordUiState.password) && o_2.c(this.confirmPassword, resetPasswordUiState.confirmPassword) && o_2.c(this.codeError, resetPasswordUiState.codeError) && o_2.c(this.validationError, resetPasswordUiState.validationError);
    }

    /**
     * Returns the same field as getCode; each get...Value method mirrors its plain getter.
     */
    public final String getCodeValue() {
        return this.code;
    }

    public final String getCodeErrorValue() {
        return this.codeError;
    }

    public final String getConfirmPasswordValue() {
        return this.confirmPassword;
    }

    public final String getPasswordValue() {
        return this.password;
    }

    public final String getValidationErrorValue() {
        return this.validationError;
    }

    @Override
    public int hashCode() {
        // Folds the fields with the 31-multiplier chain, counting a null error as 0; a default
        // state, where all three strings are empty, hashes to 0.
        int hash = ((((this.code.hashCode() * 31) + this.password.hashCode()) * 31) + this.confirmPassword.hashCode()) * 31;
        String codeError = this.codeError;
        int hashWithCodeError = (hash + (codeError == null ? 0 : codeError.hashCode())) * 31;
        String validationError = this.validationError;
        return hashWithCodeError + (validationError != null ? validationError.hashCode() : 0);
    }

    public final void setCode(String code) {
        o_2.h(code, "<set-?>");
        this.code = code;
    }

    @Override
    public String toString() {
        return "ResetPasswordUiState(code=" + this.code + ", password=" + this.password + ", confirmPassword=" + this.confirmPassword + ", codeError=" + this.codeError + ", validationError=" + this.validationError + ")";
    }
}
