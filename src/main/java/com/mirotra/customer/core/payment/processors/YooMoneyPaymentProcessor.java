package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

/** The YooMoney gateway, not served to this build (see UnservedGatewayProcessor). */
public class YooMoneyPaymentProcessor extends UnservedGatewayProcessor {
    public YooMoneyPaymentProcessor() {
        super(PaymentProcessorType.YOO_MONEY);
    }
}
