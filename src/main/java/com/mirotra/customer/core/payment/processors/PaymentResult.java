package com.mirotra.customer.core.payment.processors;

public class PaymentResult {
}
