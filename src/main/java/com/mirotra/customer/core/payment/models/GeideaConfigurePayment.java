package com.mirotra.customer.core.payment.models;

/** The Geidea checkout session that TryPay created (its requestPayload). */
public class GeideaConfigurePayment {
    public final String sessionId;

    public GeideaConfigurePayment(String sessionId) {
        this.sessionId = sessionId;
    }
}
