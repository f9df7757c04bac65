package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

/** The DeepStack gateway, not served to this build (see UnservedGatewayProcessor). */
public class DeepStackPaymentProcessor extends UnservedGatewayProcessor {
    public DeepStackPaymentProcessor() {
        super(PaymentProcessorType.DEEP_STACK);
    }
}
