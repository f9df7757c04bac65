package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

/** The OpenBank gateway, not served to this build (see UnservedGatewayProcessor). */
public class OpenBankPaymentProcessor extends UnservedGatewayProcessor {
    public OpenBankPaymentProcessor() {
        super(PaymentProcessorType.OPEN_BANK);
    }
}
