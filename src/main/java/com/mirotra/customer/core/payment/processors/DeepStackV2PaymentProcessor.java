package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

/** The DeepStackV2 gateway, not served to this build (see UnservedGatewayProcessor). */
public class DeepStackV2PaymentProcessor extends UnservedGatewayProcessor {
    public DeepStackV2PaymentProcessor() {
        super(PaymentProcessorType.DEEP_STACK_V2);
    }
}
