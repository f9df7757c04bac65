package com.mirotra.customer.core.order.vo;

import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

/** Builds the order screen's OrderVo from the stored order, the customer's profile and the store. */
public interface OrderInfo {
    OrderVo create(OrderDto orderDto, ProfileDto profileDto, StoreFullDto store, String sessionId, ApiErrorCode errorType);
}
