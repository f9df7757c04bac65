package com.mirotra.customer.core.deliveryzone.network.dto;

/**
 * The delivery terms of one store in a tenant delivery zone.
 */
public class DeliveryZoneStoreInfoDto {
    public String deliveryZoneId;
    public String storeName;
    public Double deliveryPrice;
    public Double minimumSumForDelivery;
    public Double minimumSumForFreeDelivery;
}
