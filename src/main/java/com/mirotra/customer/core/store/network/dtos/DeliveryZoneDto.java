package com.mirotra.customer.core.store.network.dtos;

import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.util.List;

/**
 * A delivery zone of one store with its delivery price; a hidden zone is drawn without a name.
 */
public class DeliveryZoneDto extends CompactDeliveryZoneDto {
    public BigDecimal deliveryPrice;
    public boolean hidden;

    public int getColor() {
        return color;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * The first zone that contains the point, or null.
     */
    public static DeliveryZoneDto findZone(LatLng point, List<DeliveryZoneDto> zones) {
        if (zones != null) {
            for (DeliveryZoneDto zone : zones) {
                if (zone != null && zone.contains(point)) {
                    return zone;
                }
            }
        }
        return null;
    }
}
