/*
 * Receives the delivery-zones response that TenantZonesLoader requests and writes it back into
 * DeliveryZoneGoogleMapFragment through its access$ methods. A usable list replaces the fragment's
 * zones, is drawn only in DELIVERY_ZONE mode, and then sets the zoom and camera centre computed
 * from those zones.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

import ik.t_2;

import uk.l_2;

import vk.p_2;

import zones.DeliveryZoneLookup;

final class ZonesResponseHandler extends p_2 implements l_2 {
    final DeliveryZoneGoogleMapFragment fragment;

    ZonesResponseHandler(DeliveryZoneGoogleMapFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * A null response, null result, null list or empty list shows the info dialog and leaves the
     * fragment's zones, zoom and camera unchanged.
     */
    public final void handleZonesResponse(PosBaseResponse<ListResponse<CompactDeliveryZoneDto>> response) {
        // A non-null result whose results list is null is treated as missing.
        if ((response != null ? response.result : null) == null || ((ListResponse) response.result).results == null || ((ListResponse) response.result).results.isEmpty()) {
            DialogHelper.createMessageDialog(fragment.requireContext(), fragment.getString(R.string.info_message), fragment.getString(R.string.delivery_zones_unavailable));
            return;
        }
        DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment = fragment;
        List<CompactDeliveryZoneDto> list = ((ListResponse) response.result).results;
        DeliveryZoneGoogleMapFragment.access$setZones$p(deliveryZoneGoogleMapFragment, list);
        if (DeliveryZoneGoogleMapFragment.access$getMode$p(fragment) == DeliveryZoneGoogleMapFragment.DisplayMode.DELIVERY_ZONE) {
            DeliveryZoneGoogleMapFragment.access$drawZones(fragment, DeliveryZoneGoogleMapFragment.access$getZones$p(fragment));
        }
        // Zoom is set before centerCamera because the camera animation reads the zoom field; both
        // run even in STORE mode.
        DeliveryZoneGoogleMapFragment.access$setZoom$p(fragment, DeliveryZoneLookup.computeZoom(DeliveryZoneGoogleMapFragment.access$getZones$p(fragment)));
        DeliveryZoneGoogleMapFragment.access$centerCamera(fragment, DeliveryZoneLookup.computeCenter(DeliveryZoneGoogleMapFragment.access$getZones$p(fragment)));
    }

    @Override
    public Object invoke(Object obj) {
        // invoke casts the value to PosBaseResponse and returns t_2.a.
        handleZonesResponse((PosBaseResponse) obj);
        return t_2.a;
    }
}
