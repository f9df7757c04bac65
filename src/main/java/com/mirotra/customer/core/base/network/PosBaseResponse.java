package com.mirotra.customer.core.base.network;

import com.mirotra.customer.core.common.network.errors.PosError;

import java.util.Date;
import java.util.List;

/**
 * Envelope of every API answer: the payload in result, or the server's errors in errors.
 */
public class PosBaseResponse<T> {
    public T result;
    public List<PosError> errors;
    public ServerInfo serverInfo;

    /**
     * Facts about the server that answered, such as its clock.
     */
    public static class ServerInfo {
        public Date utcTime;
    }
}
