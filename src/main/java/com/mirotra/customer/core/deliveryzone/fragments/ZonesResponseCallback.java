/*
 * Handles the delivery-zones response for DeliveryZoneYandexMapFragment, reaching its private
 * state through the fragment's static bridges. A non-empty zone list is cached, drawn and used to
 * set the default zoom, and the camera is animated to the zones' centre when one can be computed.
 * An empty list shows an info dialog, and a null response, result or list is ignored.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import android.location.Location;

import com.yandex.mapkit.geometry.Point;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

import ik.Unit;

import zones.DeliveryZoneLookup;

import uk.Function1;

import vk.Lambda;

final class ZonesResponseCallback extends Lambda implements Function1 {
    /**
     * Fragment that requested the zones, held for as long as this callback lives.
     */
    final DeliveryZoneYandexMapFragment $fragment;

    ZonesResponseCallback(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        super(1);
        this.$fragment = deliveryZoneYandexMapFragment;
    }

    @Override
    public Object invoke(Object obj) {
        onZonesResponse((PosBaseResponse) obj);
        return Unit.INSTANCE;
    }

    public final void onZonesResponse(PosBaseResponse<ListResponse<CompactDeliveryZoneDto>> posBaseResponse) {
        if (posBaseResponse != null) {
            ListResponse<CompactDeliveryZoneDto> listResponse = posBaseResponse.result;
            if (listResponse != null) {
                List<CompactDeliveryZoneDto> list = listResponse.results;
                if (list != null) {
                    DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = this.$fragment;
                    if (!list.isEmpty()) {
                        DeliveryZoneYandexMapFragment.setDeliveryZones(deliveryZoneYandexMapFragment, list);
                        DeliveryZoneYandexMapFragment.renderZones(deliveryZoneYandexMapFragment, DeliveryZoneYandexMapFragment.getDeliveryZones(deliveryZoneYandexMapFragment));
                        // defaultZoom must be set before animateToPointDefault below, because mask
                        // 2 makes that call use defaultZoom rather than the 0.0 passed.
                        DeliveryZoneYandexMapFragment.setDefaultZoom(deliveryZoneYandexMapFragment, DeliveryZoneLookup.computeZoom(DeliveryZoneYandexMapFragment.getDeliveryZones(deliveryZoneYandexMapFragment)));
                        Location computeLocation = DeliveryZoneLookup.computeCenter(DeliveryZoneYandexMapFragment.getDeliveryZones(deliveryZoneYandexMapFragment));
                        if (computeLocation != null) {
                            DeliveryZoneYandexMapFragment.animateToPointDefault(deliveryZoneYandexMapFragment, new Point(computeLocation.getLatitude(), computeLocation.getLongitude()), 0.0f, 2, null);
                        }
                    } else {
                        // requireContext throws if the fragment is no longer attached when the
                        // empty response arrives.
                        DialogHelper.createMessageDialog(deliveryZoneYandexMapFragment.requireContext(), deliveryZoneYandexMapFragment.getString(R.string.info_message), deliveryZoneYandexMapFragment.getString(R.string.delivery_zones_unavailable));
                    }
                }
            }
        }
    }
}
