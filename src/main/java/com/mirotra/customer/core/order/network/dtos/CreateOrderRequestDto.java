/*
 * Copies a local OrderDto into the request body field by field. Lists such as promo codes, items
 * and gifts are assigned by reference, not copied, so later changes to the order show up in an
 * unsent body.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/** Body of Orders/CreateOrUpdate: the draft without its local-only fields. */
public class CreateOrderRequestDto {
    public String orderId;
    public String storeId;
    public OrderDto.OrderType orderType;
    public OrderDto.PaymentType wantPayBy;
    public String deliveryAddressId;
    public String tableId;
    public Date deliveryTime;
    public String note;
    public Integer partySize;
    public BigDecimal changeFrom;
    public Integer pointsSpent;
    public String vendingDeviceId;
    public String customerVehicleId;
    public List<PromoCodeResponseDto> promoCodes;
    public List<OrderItem> orderItems;
    public List<GiftItemResponseDto> selectedFreeOrderItems;

    /**
     * order must not be null; every field is read from it directly, so a null order throws
     * NullPointerException.
     */
    public CreateOrderRequestDto(OrderDto order) {
        orderId = order.orderId;
        storeId = order.getStoreId(); // a newly chosen store (newStoreId) before the current one
        orderType = order.orderType;
        // Without a chosen instrument this falls back to the order's paymentType, which may itself
        // be null.
        wantPayBy = order.paymentInstrument != null ? order.paymentInstrument.paymentType : order.paymentType; // the chosen instrument's way to pay
        deliveryAddressId = order.deliveryAddressId;
        tableId = order.tableId;
        deliveryTime = order.deliveryTime;
        note = order.note;
        partySize = order.partySize;
        changeFrom = order.changeFrom;
        pointsSpent = order.pointsSpent;
        vendingDeviceId = order.vendingDeviceId;
        customerVehicleId = order.customerVehicleId;
        promoCodes = order.promoCodes;
        orderItems = order.orderItems;
        // The local selectedGifts list is sent under the server's field name
        // selectedFreeOrderItems.
        selectedFreeOrderItems = order.selectedGifts;
    }
}
