package com.mirotra.customer.core.payment.errors;

public class WebFormPaymentException {
}
