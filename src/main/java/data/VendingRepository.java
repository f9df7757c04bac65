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

    /** The store's answer as the server sends it (the add-card screen reads its processor). */
    @SuppressWarnings("unchecked")
    public zm.f_2<com.mirotra.customer.core.base.network.PosBaseResponse<com.mirotra.customer.core.store.network.dtos.StoreFullDto>> getStore(String storeId) {
        return (zm.f_2) com.mirotra.customer.core.common.application.Application.getComponent().getStoreNetworkService().getStore2(storeId);
    }
}
