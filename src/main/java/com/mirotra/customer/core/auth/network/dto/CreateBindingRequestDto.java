package com.mirotra.customer.core.auth.network.dto;

import com.mirotra.customer.core.payment.models.CardDetails;

/**
 * Asks the payment processor to save a card; the processor returns to successReturnUrl.
 */
public class CreateBindingRequestDto {
    CardDetails data;
    String deviceId;
    String successReturnUrl;

    public CreateBindingRequestDto(CardDetails data, String deviceId, String successReturnUrl) {
        this.data = data;
        this.deviceId = deviceId;
        this.successReturnUrl = successReturnUrl;
    }
}
