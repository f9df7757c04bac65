package com.mirotra.customer.core.base.errors;

import com.mirotra.customer.core.common.network.errors.ApiErrorCode;

/**
 * A local error with a title and a message string resource, shown by ApiHelper.buildErrorInfo.
 */
public class PosException extends RuntimeException {
    private final int titleRes;
    private final int messageRes;
    private ApiErrorCode errorCode;

    public PosException(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public PosException(ApiErrorCode code) {
        this(code.messageResId, code.detailsResId);
        this.errorCode = code;
    }

    /**
     * The code this error was made from, or null.
     */
    public ApiErrorCode getErrorCode() {
        return errorCode;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getMessageRes() {
        return messageRes;
    }
}
