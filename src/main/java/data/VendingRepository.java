package data;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.utils.ApiManager;

import api.ApiCallback;
import responses.VendingResponse;

/**
 * Vending fridges: the store a fridge belongs to.
 */
public class VendingRepository {
    @SuppressWarnings("unchecked")
    public zm.f_2<VendingResponse> getVendingInfo(String deviceId) {
        return (zm.f_2<VendingResponse>) ApiCallback.toObservable(
                () -> ApiManager.getStoresApi().getVendingInfo(deviceId, PosAccount.getToken()));
    }

    /** The fridge door's state (GetRefrigeratorDoorStateDto), asked again on each resubscription. */
    public zm.b_2 getDoorState(String deviceId) {
        return com.mirotra.customer.core.common.application.Application.getComponent().getStoreNetworkService().getRefrigeratorDoorState(deviceId);
    }

    /** Opens the fridge for the order. */
    public zm.f_2 openVendingDevice(com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto device) {
        return com.mirotra.customer.core.common.application.Application.getComponent().getStoreNetworkService().openRefrigerator2(device);
    }

    /** The store's answer as the server sends it (the add-card screen reads its processor). */
    @SuppressWarnings("unchecked")
    public zm.f_2<com.mirotra.customer.core.base.network.PosBaseResponse<com.mirotra.customer.core.store.network.dtos.StoreFullDto>> getStore(String storeId) {
        return (zm.f_2) com.mirotra.customer.core.common.application.Application.getComponent().getStoreNetworkService().getStore2(storeId);
    }
}
