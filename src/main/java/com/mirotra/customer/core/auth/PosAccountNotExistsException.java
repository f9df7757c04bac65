package com.mirotra.customer.core.auth;

/**
 * Per-user data was read or written while no customer is logged in.
 */
public class PosAccountNotExistsException extends Exception {
    public PosAccountNotExistsException() {
        super("No account");
    }
}
