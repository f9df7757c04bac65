/*
 * Read-only view of a placed order, copied field by field from a detailed history response.
 * updateDetails can be called again to refresh the same object. It stores an empty list instead of
 * a null item list or status history, and it reduces promo codes to their code strings. The
 * boolean helpers then decide from the status, payment and review fields whether the order can
 * still be paid, repeated or reviewed.
 */
package com.mirotra.customer.core.order.vo;

import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.OrderStatusChangeDto;
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** A placed order as the history and order detail screens show it. */
public class HistoryOrderVo implements OrderSummary {
    public String orderId;
    public Long number;
    public StoreFullDto store;
    public ProfileAddressDto deliveryAddress;
    public TableDto table;
    public Date dateCreated;
    public Date deliveryTime;
    public Date expectedTime;
    public Integer expectedIntervalInMinutes;
    public OrderDto.OrderType orderType;
    public OrderDto.OrderStatuses orderStatus;
    public OrderDto.PaymentStatus paymentStatus;
    public BigDecimal amount;
    public BigDecimal subTotal;
    public BigDecimal totalTaxes;
    public BigDecimal totalDiscounts;
    public BigDecimal serviceFee;
    public BigDecimal surcharge;
    public BigDecimal tips;
    public Integer pointsSpent;
    public Integer pointsEarned;
    public Integer partySize;
    public String note;
    public List<HistoryOrderItemDto> orderItems;
    public List<GiftItemResponseDto> selectedFreeOrderItems;
    public List<ServiceItemDto> serviceItems;
    public OrderReviewDto orderReview;
    public List<OrderStatusChangeDto> statusChanges;
    public List<OrderStatusChangeDto> orderStatusHistory;
    private final List<String> promoCodes = new ArrayList<>();

    /**
     * Delegates to updateDetails, so a new object and a refreshed one go through the same copy.
     */
    public HistoryOrderVo(HistoryDetailedOrderDto dto) {
        updateDetails(dto);
    }

    public void updateDetails(HistoryDetailedOrderDto dto) {
        orderId = dto.orderId;
        number = dto.number;
        store = dto.store;
        deliveryAddress = dto.deliveryAddress;
        table = dto.table;
        dateCreated = dto.dateCreated;
        deliveryTime = dto.deliveryTime;
        expectedTime = dto.expectedTime;
        expectedIntervalInMinutes = dto.expectedIntervalInMinutes;
        orderType = dto.orderType;
        orderStatus = dto.orderStatus;
        paymentStatus = dto.paymentStatus;
        amount = dto.amount;
        subTotal = dto.subTotal;
        totalTaxes = dto.totalTaxes;
        totalDiscounts = dto.totalDiscounts;
        serviceFee = dto.serviceFee;
        surcharge = dto.surcharge;
        tips = dto.tips;
        pointsSpent = dto.pointsSpent;
        pointsEarned = dto.pointsEarned;
        partySize = dto.partySize;
        note = dto.note;
        // A null item list becomes an empty immutable list, so callers can iterate without a null
        // check but can't add to it.
        orderItems = dto.orderItems != null ? dto.orderItems : Collections.emptyList();
        selectedFreeOrderItems = dto.selectedFreeOrderItems;
        serviceItems = dto.serviceItems;
        orderReview = dto.orderReview;
        statusChanges = dto.statusChanges != null ? dto.statusChanges : Collections.emptyList();
        // Both fields refer to the same list object, so the two names always show the same
        // history.
        orderStatusHistory = statusChanges;
        // Clearing first keeps a second updateDetails call from mixing codes from the earlier
        // response into the new ones.
        promoCodes.clear();
        if (dto.promoCodes != null) {
            for (PromoCodeResponseDto code : dto.promoCodes) promoCodes.add(code.code);
        }
    }

    /**
     * Returns the live list, which the next updateDetails call clears and refills.
     */
    public List<String> getPromoCodes() {
        return promoCodes;
    }

    public boolean hasPromoCodes() {
        return !promoCodes.isEmpty();
    }

    /** Can still be paid: not cancelled or voided, and unpaid. */
    public boolean isDeliverable() {
        // The order must have a status whose isPaymentAvailable is true and must not be PAID; a
        // null payment status still counts as unpaid.
        return orderStatus != null && orderStatus.isPaymentAvailable() && paymentStatus != OrderDto.PaymentStatus.PAID;
    }

    /** Closed orders without a review yet can be reviewed. */
    /**
     * An order can be placed again when it has items.
     */
    public boolean isRepeatable() {
        // A null item list is impossible after updateDetails, so in practice only an empty list
        // makes this false.
        return orderItems != null && !orderItems.isEmpty();
    }

    /**
     * Requires a status that allows feedback and no existing review; once orderReview is set, this
     * stays false until a refresh clears it.
     */
    public boolean isReviewable() {
        return orderStatus != null && orderStatus.isFeedbackAvailable() && orderReview == null;
    }
}
