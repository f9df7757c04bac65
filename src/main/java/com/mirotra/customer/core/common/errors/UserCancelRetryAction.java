package com.mirotra.customer.core.common.errors;

/**
 * The user chose cancel in the retry dialog.
 */
public class UserCancelRetryAction extends PosExceptionExposedToUser {
    public UserCancelRetryAction(Throwable originalError) {
        super(originalError);
    }
}
