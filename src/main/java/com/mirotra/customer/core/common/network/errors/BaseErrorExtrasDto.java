package com.mirotra.customer.core.common.network.errors;

/**
 * Base of the extra data that the server attaches to an error; ErrorExtrasDeserializer picks the
 * subtype.
 */
public class BaseErrorExtrasDto {
}
