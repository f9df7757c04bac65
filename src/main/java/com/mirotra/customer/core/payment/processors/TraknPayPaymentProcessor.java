package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

/** The TraknPay gateway, not served to this build (see UnservedGatewayProcessor). */
public class TraknPayPaymentProcessor extends UnservedGatewayProcessor {
    public TraknPayPaymentProcessor() {
        super(PaymentProcessorType.TRAKN_PAY);
    }
}
