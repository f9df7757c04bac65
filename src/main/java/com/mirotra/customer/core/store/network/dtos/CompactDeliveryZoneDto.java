package com.mirotra.customer.core.store.network.dtos;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.deliveryzone.network.dto.DeliveryZoneStoreInfoDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A delivery zone of the tenant: its outline (one or more polygons), its color and the delivery
 * terms of the stores that serve it.
 */
public class CompactDeliveryZoneDto {
    public String id;
    public String name;
    public int color;
    @SerializedName("polygons")
    public List<List<LatLng>> castedPolygons;
    public List<DeliveryZoneStoreInfoDto> prices;

    public List<List<LatLng>> getPolygons() {
        return castedPolygons;
    }

    /**
     * Whether the point lies inside one of the polygons (even-odd rule).
     */
    public boolean contains(LatLng point) {
        if (point == null || castedPolygons == null) {
            return false;
        }
        for (List<LatLng> polygon : castedPolygons) {
            boolean inside = false;
            for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
                LatLng a = polygon.get(i), b = polygon.get(j);
                if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                        && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                    inside = !inside;
                }
            }
            if (inside) {
                return true;
            }
        }
        return false;
    }

    /**
     * Store-style zones from tenant zones, the price taken from the first store entry. With
     * boundedOnly, zones without an outline are left out.
     */
    public static List<DeliveryZoneDto> toDeliveryZones(List<? extends CompactDeliveryZoneDto> zones, boolean boundedOnly) {
        List<DeliveryZoneDto> result = new ArrayList<>();
        if (zones == null) {
            return result;
        }
        for (CompactDeliveryZoneDto zone : zones) {
            if (zone == null || (boundedOnly && (zone.castedPolygons == null || zone.castedPolygons.isEmpty()))) {
                continue;
            }
            DeliveryZoneDto dto = new DeliveryZoneDto();
            dto.id = zone.id;
            dto.name = zone.name;
            dto.color = zone.color;
            dto.castedPolygons = zone.castedPolygons;
            dto.prices = zone.prices;
            if (zone.prices != null && !zone.prices.isEmpty() && zone.prices.get(0).deliveryPrice != null) {
                dto.deliveryPrice = BigDecimal.valueOf(zone.prices.get(0).deliveryPrice);
            }
            result.add(dto);
        }
        return result;
    }
}
