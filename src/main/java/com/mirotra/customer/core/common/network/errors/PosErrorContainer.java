/*
 * Exception that carries the error entries of a failed API answer. An ErrorType can rewrite their
 * messages for one kind of request. Callers can look errors up by code, and toErrorMessage builds
 * a title and text from the first entry, which the accessors treat as the main error.
 */
package com.mirotra.customer.core.common.network.errors;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.misc.ErrorMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * An API answer that carried errors, thrown to the caller in place of the result.
 */
public class PosErrorContainer extends NetworkError {
    private final List<PosError> errors;
    private final PosError.ErrorType errorType;

    /**
     * The exception message is the list's string form, or "null" when the answer held no list. In
     * that case an empty list is stored so later lookups need no null checks. When errorType is
     * given, each entry's message is overwritten in place, so the response's own PosError objects
     * also carry the rewritten text.
     */
    public PosErrorContainer(PosBaseResponse response, PosError.ErrorType errorType) {
        super(String.valueOf(response.errors));
        this.errors = response.errors != null ? response.errors : new ArrayList<>();
        this.errorType = errorType;
        if (errorType != null) {
            for (PosError error : errors) {
                error.message = errorType.buildMessage(error.getCode(), error.message, error.extras);
            }
        }
    }

    public List<PosError> getErrors() {
        return errors;
    }

    public boolean hasPosError() {
        return !errors.isEmpty();
    }

    /**
     * The first error, or null when the answer held none.
     */
    public PosError getPosError() {
        return hasPosError() ? errors.get(0) : null;
    }

    public PosError getError() {
        return getPosError();
    }

    /** The extras of the first error (e.g. the address a delivery error is about); empty when none. */
    public BaseErrorExtrasDto getErrorData() {
        PosError error = getPosError();
        // Falls back to a fresh object whose id is null, so callers can call getId() without a
        // null check.
        return error != null && error.extras != null && !error.extras.isEmpty() && error.extras.get(0) != null
                ? error.extras.get(0) : new BaseErrorExtrasDto();
    }

    public boolean hasError(ApiErrorCode code) {
        for (PosError error : errors) {
            if (error.code == code.code) {
                return true;
            }
        }
        return false;
    }

    public boolean hasErrorCode(ApiErrorCode code) {
        return hasError(code);
    }

    public boolean isCaptchaRequired() {
        return hasError(ApiErrorCode.ACCOUNT_CAPTCHA_NOT_VALID);
    }

    public ErrorMessage toErrorMessage() {
        // With no entries, a placeholder UNEXPECTED_ERROR entry supplies the generic title and
        // details text.
        PosError error = hasPosError() ? getPosError() : new PosError(ApiErrorCode.UNEXPECTED_ERROR);
        return new ErrorMessage(error.getErrorTitle(), error.getErrorText());
    }

    @Override
    public String getLocalizedMessage() {
        return hasPosError() ? getPosError().getErrorText() : super.getLocalizedMessage();
    }

    @Override
    public String toString() {
        return "PosErrorContainer" + errors;
    }
}
