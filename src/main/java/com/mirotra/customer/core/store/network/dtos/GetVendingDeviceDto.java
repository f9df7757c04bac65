package com.mirotra.customer.core.store.network.dtos;

/**
 * Asks to open a vending device (a fridge) for a paid order.
 */
public class GetVendingDeviceDto {
    public String vendingDeviceId;
    public String orderId;

    public GetVendingDeviceDto(String vendingDeviceId, String orderId) {
        this.vendingDeviceId = vendingDeviceId;
        this.orderId = orderId;
    }
}
