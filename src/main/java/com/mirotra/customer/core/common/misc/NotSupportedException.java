package com.mirotra.customer.core.common.misc;

/**
 * An operation that this processor, screen or order kind does not offer.
 */
public class NotSupportedException extends UnsupportedOperationException {
    public NotSupportedException() {
    }

    public NotSupportedException(String message) {
        super(message);
    }
}
