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
}
