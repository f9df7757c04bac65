package com.mirotra.customer.core.payment.network.response;

public class GetPaymentProcessorBindingsResponse {
}
