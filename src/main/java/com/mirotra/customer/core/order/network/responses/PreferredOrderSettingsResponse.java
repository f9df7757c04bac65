package com.mirotra.customer.core.order.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

/** The order type the customer last used at a store. */
public class PreferredOrderSettingsResponse extends PosBaseResponse<PreferredOrderSettingsResponse.Result> {
    public static class Result {
        public OrderDto.OrderType orderType;
    }
}
