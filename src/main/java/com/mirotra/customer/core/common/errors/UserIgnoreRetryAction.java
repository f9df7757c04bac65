package com.mirotra.customer.core.common.errors;

/**
 * The user chose to ignore the error and go on in the retry dialog.
 */
public class UserIgnoreRetryAction extends PosExceptionExposedToUser {
    public UserIgnoreRetryAction(Throwable originalError) {
        super(originalError);
    }
}
