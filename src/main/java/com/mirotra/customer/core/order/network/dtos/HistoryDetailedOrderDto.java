/*
 * Holds a placed order as the server returns it: nested store, address and table, money totals,
 * points, promo codes, lines, status history and review. OrderService.loadOrderDetails applies it
 * onto a local OrderDto.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/** An order as Orders/GetOrder, Checkout and UpdatePaymentProperties return it. */
public class HistoryDetailedOrderDto {
    public String orderId;
    public Long number;
    public StoreFullDto store;
    public ProfileAddressDto deliveryAddress;
    public TableDto table;
    public Date dateCreated;
    public Date deliveryTime;
    public Date expectedTime;
    public Integer expectedIntervalInMinutes;
    public String expectedWarningMessage;
    public OrderDto.OrderType orderType;
    public OrderDto.OrderStatuses orderStatus;
    public OrderDto.PaymentStatus paymentStatus;
    public OrderDto.PaymentType paymentType;
    /**
     * wantPayBy is kept separately from paymentType and has the same name as the field that
     * CreateOrderRequestDto sends.
     */
    public OrderDto.PaymentType wantPayBy;
    /**
     * Money values are BigDecimal. Compare them with compareTo, as OrderItem does for weight,
     * because equals also compares scale.
     */
    public BigDecimal amount;
    public BigDecimal subTotal;
    public BigDecimal subTotalWithoutDelivery;
    public BigDecimal totalTaxes;
    public BigDecimal totalDiscounts;
    public BigDecimal serviceFee;
    public BigDecimal surcharge;
    public BigDecimal tips;
    public BigDecimal changeFrom;
    public Integer maxPointsUsableForOrder;
    public Integer pointsEarned;
    public Integer pointsSpent;
    public Integer partySize;
    public String note;
    public String vendingDeviceId;
    /**
     * This is a Boolean object, so null means the server sent no value and must be checked before
     * unboxing.
     */
    public Boolean canUsePromoCodes;
    public List<PromoCodeResponseDto> promoCodes;
    public List<ServiceItemDto> serviceItems;
    public List<GiftItemResponseDto> selectedFreeOrderItems;
    public List<HistoryOrderItemDto> orderItems;
    public List<OrderStatusChangeDto> statusChanges;
    public OrderReviewDto orderReview;
}
