package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

/** The EWay gateway, not served to this build (see UnservedGatewayProcessor). */
public class EWayPaymentProcessor extends UnservedGatewayProcessor {
    public EWayPaymentProcessor() {
        super(PaymentProcessorType.E_WAY);
    }
}
