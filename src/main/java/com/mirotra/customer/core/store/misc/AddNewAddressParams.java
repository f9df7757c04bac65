package com.mirotra.customer.core.store.misc;

import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;

import java.util.List;

/**
 * What the add-address screen needs from the order: the store's country and the zones it
 * delivers to.
 */
public class AddNewAddressParams {
    public String countryCode;
    public List<DeliveryZoneDto> deliveryZones;
}
