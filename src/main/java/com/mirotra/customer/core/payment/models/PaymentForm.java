package com.mirotra.customer.core.payment.models;

public class PaymentForm {
}
