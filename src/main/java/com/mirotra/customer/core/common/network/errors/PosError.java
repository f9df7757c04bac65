package com.mirotra.customer.core.common.network.errors;

import com.mirotra.customer.core.common.application.Application;

import java.util.List;

/**
 * One error entry of an API answer: the server's numeric code, its message and optional extras.
 */
public class PosError {
    public int code;
    public String message;
    public List<BaseErrorExtrasDto> extras;

    public PosError(ApiErrorCode code) {
        this.code = code.code;
    }

    /**
     * The known code, or UNEXPECTED_ERROR for a code this app does not list.
     */
    public ApiErrorCode getCode() {
        ApiErrorCode known = ApiErrorCode.fromRawCode(code);
        return known != null ? known : ApiErrorCode.UNEXPECTED_ERROR;
    }

    /**
     * The known code, or null when the server's code is not one of them.
     */
    public ApiErrorCode getApiErrorCode() {
        return ApiErrorCode.fromRawCode(code);
    }

    public String getErrorTitle() {
        ApiErrorCode known = getCode();
        return getString(known.messageResId != 0 ? known : ApiErrorCode.UNEXPECTED_ERROR, true);
    }

    /**
     * The server's message when it sent one, otherwise the details text of the code.
     */
    public String getErrorText() {
        if (message != null && !message.isEmpty()) {
            return message;
        }
        ApiErrorCode known = getCode();
        return getString(known.detailsResId != 0 ? known : ApiErrorCode.UNEXPECTED_ERROR, false);
    }

    private static String getString(ApiErrorCode code, boolean title) {
        return Application.getInstance().getString(title ? code.messageResId : code.detailsResId);
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }

    /**
     * How the caller classifies failures of a call; null means the default handling.
     */
    /**
     * Rewrites a server error's message for one kind of request, from its code, text and extras.
     */
    public interface ErrorType {
        String buildMessage(ApiErrorCode code, String message, List<BaseErrorExtrasDto> extras);
    }
}
