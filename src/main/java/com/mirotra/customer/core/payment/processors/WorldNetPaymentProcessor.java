package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

/** The WorldNet gateway, not served to this build (see UnservedGatewayProcessor). */
public class WorldNetPaymentProcessor extends UnservedGatewayProcessor {
    public WorldNetPaymentProcessor() {
        super(PaymentProcessorType.WORLD_NET);
    }
}
