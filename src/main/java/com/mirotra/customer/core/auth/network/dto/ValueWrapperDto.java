package com.mirotra.customer.core.auth.network.dto;

/**
 * A single value as the result of a call.
 */
public class ValueWrapperDto<T> {
    public T value;
}
