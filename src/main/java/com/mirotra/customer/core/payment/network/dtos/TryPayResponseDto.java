package com.mirotra.customer.core.payment.network.dtos;

/** What TryPay hands back: the processor's form URL, the URL it returns to, and its payload. */
public class TryPayResponseDto {
    public String formUrl;
    public String redirectUrl;
    public String requestPayload;
}
