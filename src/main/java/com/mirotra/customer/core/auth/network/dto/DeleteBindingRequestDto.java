package com.mirotra.customer.core.auth.network.dto;

/**
 * Removes a saved card (payment processor binding) of a store.
 */
public class DeleteBindingRequestDto {
    String bindingId;
    String storeId;
    String deviceId;

    public DeleteBindingRequestDto(String bindingId, String storeId, String deviceId) {
        this.bindingId = bindingId;
        this.storeId = storeId;
        this.deviceId = deviceId;
    }
}
