package com.mirotra.customer.core.common.errors;

/**
 * An error the user has already seen (and answered) in a dialog, so it is not shown again.
 */
public class PosExceptionExposedToUser extends RuntimeException {
    public final Throwable originalError;

    public PosExceptionExposedToUser(Throwable originalError) {
        super(originalError);
        this.originalError = originalError;
    }
}
