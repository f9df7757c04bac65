package com.mirotra.customer.core.store.network.dtos;

import java.util.Date;

/**
 * Asks for the tenant's delivery zones valid at the date; zonesKey selects a shared zone set.
 */
public class TenantDeliveryZonesRequestDto {
    public String tenantId;
    public Date date;
    public String zonesKey;

    public TenantDeliveryZonesRequestDto(String tenantId, Date date, String zonesKey) {
        this.tenantId = tenantId;
        this.date = date;
        this.zonesKey = zonesKey;
    }
}
