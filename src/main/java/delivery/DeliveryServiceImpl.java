/*
 * Gets the tenant's delivery zones from the app component's store network service.
 */
package delivery;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;

import reactive.RxSingle;

public class DeliveryServiceImpl implements DeliveryService {
    @Override
    public zm.f_2 requestDeliveryZones(TenantDeliveryZonesRequestDto request) {
        return Application.getComponent().getStoreNetworkService().getTenantDeliveryZones2(request);
    }

    @Override
    public RxSingle loadDeliveryZones(TenantDeliveryZonesRequestDto request) {
        // The zm.f_2 result is returned directly as RxSingle, so both methods make the same
        // request.
        return requestDeliveryZones(request);
    }
}
