package com.mirotra.customer.core.common.network.errors;

/**
 * The request never got an answer (no network, timeout, refused connection).
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
