package com.mirotra.customer.core.auth.network.errors;

/**
 * A login reply that parsed but did not report success.
 */
public class InvalidLoginResponseError extends Exception {
    public InvalidLoginResponseError() {
        super("Invalid login response");
    }
}
