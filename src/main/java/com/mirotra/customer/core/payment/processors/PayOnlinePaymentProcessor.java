package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

/** The PayOnline gateway, not served to this build (see UnservedGatewayProcessor). */
public class PayOnlinePaymentProcessor extends UnservedGatewayProcessor {
    public PayOnlinePaymentProcessor() {
        super(PaymentProcessorType.PAY_ONLINE);
    }
}
