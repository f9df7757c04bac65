package com.mirotra.customer.core.order.model;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

import java.util.Date;

import reactive.RxSingle;
import schedulers.Schedulers2;

/**
 * The order screen's access to orders: the local drafts and their sync with the server, all
 * through the app's OrderModel.
 */
public class OrderService {

    private static OrderModel model() {
        return Application.getComponent().getOrderModel();
    }

    public OrderDto getLocalOrder(String orderId, Boolean copy) {
        return model().getOrderOrCopy(orderId, copy);
    }

    public void saveLocalOrder(OrderDto orderDto) {
        model().saveLocalOrder(orderDto);
    }

    public void removeOrder(String orderId) {
        model().removeOrder(orderId);
    }

    /** Deletes the draft on the server; the local copy goes once the server confirms. */
    public void discardOrder(String orderId) {
        model().deleteOrder(orderId);
    }

    /** The local draft, synced with the server. */
    public RxSingle loadOrder(String orderId) {
        return model().loadOrderAsync(orderId);
    }

    /** The local draft, synced with the server even when nothing changed locally. */
    public RxSingle refreshOrder(String orderId) {
        return model().getOrderSingle(orderId)
                .flatMap(order -> model().checkoutOrder((OrderDto) order, true));
    }

    /** The forced sync retries on the io scheduler; the screen gets the answer on the main thread. */
    public RxSingle syncOrder(OrderDto orderDto, boolean force) {
        return model().checkoutOrder(orderDto, force).observeOn(Schedulers2.mainThread());
    }

    public RxSingle spendPoints(String orderId, Integer points) {
        return model().spendPoints(orderId, points);
    }

    /** The placed order as the server shows it (HistoryDetailedOrderDto). */
    public RxSingle loadHistoryOrder(String orderId) {
        return model().getOrderHistory(orderId);
    }

    /** The order's details applied to the local order, which is kept while it is a draft (local storage holds drafts only). */
    public RxSingle loadOrderDetails(String orderId) {
        return model().getOrderHistory(orderId).map(detailed -> {
            OrderDto order = getLocalOrder(orderId, false);
            if (order == null) order = new OrderDto(orderId);
            order.applyDetailedOrder((HistoryDetailedOrderDto) detailed);
            if (order.orderStatus == OrderDto.OrderStatuses.DRAFT) saveLocalOrder(order);
            return order;
        });
    }

    /**
     * The order with this id, else the latest draft of the store (without a store, an id that
     * names no order is taken as the store's, as the cart tab hands on the store last shown); with
     * neither, a new draft for the store when an offline order is allowed, otherwise an error.
     */
    public RxSingle loadOrCreateOrder(String orderId, String storeId, boolean allowOfflineOrder) {
        return model().getOrderOrRecentDraft(orderId, TextUtils.isEmpty(storeId) ? orderId : storeId, true).flatMap(found -> {
            if (found != null) return RxSingle.just(found);
            if (!allowOfflineOrder) return RxSingle.error(new IllegalStateException("order not found: " + orderId));
            OrderDto order = orderId != null ? new OrderDto(orderId) : new OrderDto();
            order.newStoreId = storeId;
            saveLocalOrder(order);
            return RxSingle.just(order);
        });
    }

    /** Sets the way the customer pays (an OrderDto.PaymentType name) on the server. */
    public RxSingle setPaymentType(String orderId, String paymentType) {
        OrderDto order = getLocalOrder(orderId, false);
        OrderDto.PaymentType type = OrderDto.PaymentType.valueOf(paymentType);
        PaymentInstrument instrument = PaymentInstrument.createPlaceholder(type,
                order != null && order.store != null ? order.store.paymentProcessorType : null);
        return model().updatePaymentProperties2(orderId, instrument, order != null ? order.changeFrom : null, null);
    }

    /** Reservations of a store's floor plans in a time range, grouped by plan. */
    public RxSingle loadTimeSlots(String storeId, String planId, Date from, Date to) {
        return model().getReservations(storeId, planId, from, to);
    }
}
