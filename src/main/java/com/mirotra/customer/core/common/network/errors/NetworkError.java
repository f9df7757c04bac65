package com.mirotra.customer.core.common.network.errors;

/**
 * A failed network call; the message is the raw error body or the cause's message.
 */
public class NetworkError extends RuntimeException {
    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(Throwable cause) {
        super(cause != null ? cause.getMessage() : null, cause);
    }
}
