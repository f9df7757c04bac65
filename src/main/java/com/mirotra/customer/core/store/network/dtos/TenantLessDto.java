/*
 * Holds the tenant's fields as public values with a few read helpers. deliveryZonesMode is
 * compared with the three ZONES_ constants to decide which delivery zones apply. The brand pair is
 * private and is read and written only through its getters and setters.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.CountryCodes;

/**
 * The tenant (the chain) as sent with each store. brandId and brandName hold the brand the
 * customer picked; they are kept on the device, not sent by the server.
 */
public class TenantLessDto {
    /**
     * These are the values deliveryZonesMode takes. Any value other than 1 or 2, including 0,
     * makes both zone checks below false.
     */
    public static final int ZONES_OF_STORE = 0;
    public static final int ZONES_OF_TENANT = 1;
    public static final int ZONES_SHARED = 2;

    public String tenantId;
    public String name;
    public String alias;
    public AvailableCurrency currency;
    public CountryCodes country;
    public long bitSettings;
    public String confirmationPhrase;
    public boolean authRequired;
    public boolean stopListEnabled;
    public boolean closed;
    public int deliveryZonesMode;
    private String brandId;
    private String brandName;

    public boolean isAuthRequired() {
        return authRequired;
    }

    public boolean isStopListEnabled() {
        return stopListEnabled;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * For example, a mode of 1 makes this method true and usesSharedDeliveryZones false. A mode of
     * 2 gives the reverse.
     */
    public boolean usesTenantDeliveryZones() {
        return deliveryZonesMode == ZONES_OF_TENANT;
    }

    public boolean usesSharedDeliveryZones() {
        return deliveryZonesMode == ZONES_SHARED;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
