package delivery;

import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;

import reactive.RxSingle;

/**
 * The tenant's delivery zones; both ways emit the server's answer, a PosBaseResponse holding a
 * ListResponse of CompactDeliveryZoneDto. RxSingle serves callers that use that name of rx.Single.
 */
public interface DeliveryService {
    zm.f_2 requestDeliveryZones(TenantDeliveryZonesRequestDto request);

    RxSingle loadDeliveryZones(TenantDeliveryZonesRequestDto request);
}
