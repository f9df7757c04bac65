package com.mirotra.customer.core.payment.processors;

/** Outcome of a payment check after a processor has charged or shown its form. */
public class PaymentResult {
}
