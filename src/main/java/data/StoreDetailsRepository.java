package data;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import api.ApiResponse;

/**
 * A store's details in the API's answer envelope, as the QR scanner reads them.
 */
public class StoreDetailsRepository {
    public zm.f_2<ApiResponse<StoreFullDto>> getStore(String storeId) {
        return Application.getComponent().getStoreRepository().getStore(storeId).o(StoreDetailsRepository::wrap);
    }

    private static ApiResponse<StoreFullDto> wrap(StoreFullDto store) {
        ApiResponse<StoreFullDto> response = new ApiResponse<>();
        response.result = store;
        return response;
    }
}
