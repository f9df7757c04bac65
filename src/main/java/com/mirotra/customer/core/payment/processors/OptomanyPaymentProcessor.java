package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

/** The Optomany gateway, not served to this build (see UnservedGatewayProcessor). */
public class OptomanyPaymentProcessor extends UnservedGatewayProcessor {
    public OptomanyPaymentProcessor() {
        super(PaymentProcessorType.OPTOMANY);
    }
}
