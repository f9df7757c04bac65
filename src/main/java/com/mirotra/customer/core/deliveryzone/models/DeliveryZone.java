/*
 * Holds a zone's name, id and delivery sums as fixed values; only isFreeDelivery derives anything
 * from them.
 */
package com.mirotra.customer.core.deliveryzone.models;

/**
 * What the zone balloon shows about a tapped delivery zone.
 */
public class DeliveryZone {
    private final String name;
    private final String id;
    /**
     * Like the two sums, this is nullable.
     */
    private final Double deliveryPrice;
    private final Double minSumForDelivery;
    private final Double sumForFreeDelivery;

    public DeliveryZone(String name, String id, Double deliveryPrice, Double minSumForDelivery, Double sumForFreeDelivery) {
        this.name = name;
        this.id = id;
        this.deliveryPrice = deliveryPrice;
        this.minSumForDelivery = minSumForDelivery;
        this.sumForFreeDelivery = sumForFreeDelivery;
    }

    public String getName() {
        return name;
    }

    public Double getDeliveryPrice() {
        return deliveryPrice;
    }

    public boolean isFreeDelivery() {
        // A price of 0 or below counts as free, so 0.0 gives true and 150.0 gives false. A null
        // price is not free.
        return deliveryPrice != null && deliveryPrice <= 0;
    }

    public Double getMinSumForDelivery() {
        return minSumForDelivery;
    }

    public Double getSumForFreeDelivery() {
        return sumForFreeDelivery;
    }
}
