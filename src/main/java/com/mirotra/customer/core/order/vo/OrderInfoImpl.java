/*
 * Factory that turns a stored order, profile and store into an OrderVo for the order screen. It
 * also provides the address lookup that OrderVo.update uses to resolve a delivery address id
 * against the profile's addresses.
 */
package com.mirotra.customer.core.order.vo;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

/** The OrderVo factory: the address is looked up in the profile, the table in the store's floor plans. */
public class OrderInfoImpl implements OrderInfo {

    @Override
    public OrderVo create(OrderDto orderDto, ProfileDto profileDto, StoreFullDto store, String sessionId, ApiErrorCode errorType) {
        // Profile addresses and the store must be on the object before update runs, because update
        // resolves the address id and table id against them.
        OrderVo vo = new OrderVo(sessionId);
        vo.addresses = profileDto != null ? profileDto.addresses : null;
        // Marks the order as tenant-wide when the tenant repository reports more than one store.
        vo.tenantOrder = Application.getComponent().getTenantRepository().hasMultipleStores();
        if (store != null) {
            vo.store = store;
        }
        vo.update(orderDto);
        // Set again after update because update takes any non-null store from the order itself;
        // this makes the store passed in win.
        if (store != null) {
            vo.store = store;
        }
        vo.errorType = errorType;
        return vo;
    }

    /**
     * Returns the first address whose customerAddressId equals id, or null when the list or id is
     * null or nothing matches.
     */
    static ProfileAddressDto findAddress(java.util.List<ProfileAddressDto> addresses, String id) {
        if (addresses != null && id != null) {
            for (ProfileAddressDto address : addresses) {
                if (id.equals(address.customerAddressId)) {
                    return address;
                }
            }
        }
        return null;
    }
}
