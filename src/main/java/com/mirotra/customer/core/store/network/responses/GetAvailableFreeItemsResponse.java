/*
 * Wraps the server's answer listing available gifts in the shared PosBaseResponse envelope, with
 * Inner's results list as the payload.
 */
package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.AvailableGiftsResponseDto;

import java.util.List;

public class GetAvailableFreeItemsResponse extends PosBaseResponse<GetAvailableFreeItemsResponse.Inner> {
    public static class Inner {
        public List<AvailableGiftsResponseDto> results;
    }
}
