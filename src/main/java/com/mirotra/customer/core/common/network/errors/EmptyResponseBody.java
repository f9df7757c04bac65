package com.mirotra.customer.core.common.network.errors;

/**
 * The server answered without a body where one was expected.
 */
public class EmptyResponseBody extends NetworkError {
    public EmptyResponseBody() {
        super("Empty response body");
    }
}
