package com.mirotra.customer.core.payment.network.dtos;

/** Paynt's TryPay payload: the integrity token its hosted form checks, and the session. */
public class PayloadPaynt {
    private final String integrity;
    private final String sessionId;

    public PayloadPaynt(String integrity, String sessionId) {
        this.integrity = integrity;
        this.sessionId = sessionId;
    }

    public String getIntegrity() {
        return integrity;
    }
}
