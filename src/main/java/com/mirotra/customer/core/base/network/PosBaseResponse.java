package com.mirotra.customer.core.base.network;

import com.mirotra.customer.core.common.network.errors.PosError;

import java.util.List;

/**
 * Envelope of every API answer: the payload in result, or the server's errors in errors.
 */
public class PosBaseResponse<T> {
    public T result;
    public List<PosError> errors;
}
