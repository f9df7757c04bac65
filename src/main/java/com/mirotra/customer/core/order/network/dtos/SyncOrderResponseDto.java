/*
 * Holds the server's answer to a draft sync: totals, points, promo codes, gifts and per-line
 * prices. Its lines feed OrderItem.update, which keeps the local value wherever a line's quantity
 * or price is null.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/** The server's view of a draft after Orders/CreateOrUpdate or GetSyncResponse. */
public class SyncOrderResponseDto {
    public String orderId;
    public Long number;
    public StoreFullDto store;
    public String deliveryAddressId;
    public String tableId;
    public Date dateCreated;
    public Date deliveryTime;
    public Date expectedTime;
    public Integer expectedIntervalInMinutes;
    public String expectedWarningMessage;
    public OrderDto.OrderType orderType;
    public OrderDto.OrderStatuses orderStatus;
    public OrderDto.PaymentType wantPayBy;
    public BigDecimal amount;
    public BigDecimal subTotal;
    public BigDecimal subTotalWithoutDelivery;
    public BigDecimal totalTaxes;
    public BigDecimal totalDiscounts;
    public BigDecimal serviceFee;
    public BigDecimal surcharge;
    public BigDecimal changeFrom;
    public BigDecimal freeDeliveryNotificationAmount;
    public Integer maxPointsUsableForOrder;
    public Integer pointsSpent;
    public Integer partySize;
    public Integer maxFreeOrderItems;
    public String note;
    public String vendingDeviceId;
    /**
     * These are Boolean objects, so null must be told apart from false before unboxing.
     */
    public Boolean canUsePromoCodes;
    public Boolean orderCannotBeProcessed;
    public List<PromoCodeResponseDto> promoCodes;
    public List<ServiceItemDto> serviceItems;
    public List<GiftItemResponseDto> selectedFreeOrderItems;
    /**
     * These lines carry only ids, quantities, prices and split counts; names, modifiers and notes
     * stay with the local OrderItem.
     */
    public List<SyncOrderItemResponseDto> orderItems;
}
