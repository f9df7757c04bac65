/*
 * Contract for store-related requests, each returned as a b_2 or an f_2 value rather than a direct
 * result. The default getReservations passes its four arguments unchanged to getReservations2.
 */
package app.network;

import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;

import java.util.Date;

import zm.b_2;
import zm.f_2;

public interface StoreNetworkService {

    b_2 addToFavorite2(String storeId);

    b_2 removeFromFavorite2(String storeId);

    /**
     * tabKey groups requests so an implementation can cancel the earlier in-flight request for the
     * same tab. getFilteredStoresStream takes no key.
     */
    b_2 getFilteredStores2(StoreQuery query, int page, int subPage, String tabKey);

    b_2 getFilteredStoresStream(StoreQuery query, int page, int subPage);

    b_2 getRefrigeratorDoorState(String deviceId);

    f_2 getMenu(String storeId, Date lastChecked);

    f_2 getMenuUpdated(String storeId);

    f_2 getReviews2(String storeId, int page, int size);

    f_2 getReservations2(String storeId, String tenantId, Date reservedFrom, Date reservedTo);

    /** The table reservations of a floor plan between two times (GetReservationsResponse). */
    default f_2 getReservations(String storeId, String planId, Date from, Date to) { return getReservations2(storeId, planId, from, to); }

    f_2 getTenant(String tenantId);

    f_2 getStore2(String storeId);

    f_2 getTenantDeliveryZones2(TenantDeliveryZonesRequestDto request);

    f_2 openRefrigerator2(GetVendingDeviceDto deviceDto);

}
