package com.mirotra.customer.core.common.network.errors;

/**
 * Base of the extra data that the server attaches to an error; ErrorExtrasDeserializer picks the
 * subtype.
 */
public class BaseErrorExtrasDto {
    /** The id of what the error is about, e.g. the address of a delivery error. */
    public String id;

    public String getId() {
        return id;
    }
}
