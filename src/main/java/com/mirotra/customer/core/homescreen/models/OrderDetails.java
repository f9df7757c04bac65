/*
 * Holds, in final fields, an order's id, statuses, amount, number, type, device id and store data.
 * fromOrder builds an instance from either of two order DTO types and returns null for anything
 * else. copy and copyWithDefaults make changed copies, and in copyWithDefaults a bit mask chooses
 * which fields keep their current values. equals, hashCode and toString cover all nine fields, and
 * each field has two getters that return the same value.
 */
package com.mirotra.customer.core.homescreen.models;

import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderDetails {

    public static final int MAX_FIELDS = 8;

    @NotNull
    private final String orderId;

    @NotNull
    private final OrderDto.OrderStatuses orderStatus;

    @NotNull
    private final OrderDto.PaymentStatus paymentStatus;

    @NotNull
    private final BigDecimal amount;

    private final long number;

    @NotNull
    private final OrderDto.OrderType orderType;

    @Nullable
    private final String vendingDeviceId;

    @Nullable
    private final String storeId;

    @NotNull
    private final StoreFullDto store;


    public OrderDetails(
            @NotNull String orderId, @NotNull OrderDto.OrderStatuses orderStatus,
            @NotNull OrderDto.PaymentStatus paymentStatus, @NotNull BigDecimal amount,
            long number, @NotNull OrderDto.OrderType orderType, @Nullable String vendingDeviceId,
            @Nullable String storeId, @NotNull StoreFullDto store) {

        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.paymentStatus = paymentStatus;
        this.amount = amount;
        this.number = number;
        this.orderType = orderType;
        this.vendingDeviceId = vendingDeviceId;
        this.storeId = storeId;
        this.store = store;
    }

    /**
     * Each set bit in mask replaces the matching argument with this order's current value before
     * copy is called: 0x1 orderId, 0x2 orderStatus, 0x4 paymentStatus, 0x8 amount, 0x10 number,
     * 0x20 orderType, 0x40 vendingDeviceId, 0x80 storeId, 0x100 store. For example, mask 0x9 keeps
     * orderId and amount and takes the other seven fields from the arguments. Mask 0 uses every
     * argument, and 0x1FF reproduces the original values.
     */
    public static OrderDetails copyWithDefaults(
            OrderDetails orderDetails, String orderId, OrderDto.OrderStatuses orderStatus,
            OrderDto.PaymentStatus paymentStatus, BigDecimal amount,
            long number, OrderDto.OrderType orderType, String vendingDeviceId,
            String storeId, StoreFullDto store, int mask, Object thing) {

        if ((mask & 0x1) != 0)
            orderId = orderDetails.orderId;

        if ((mask & 0x2) != 0)
            orderStatus = orderDetails.orderStatus;

        if ((mask & 0x4) != 0)
            paymentStatus = orderDetails.paymentStatus;

        if ((mask & 0x8) != 0)
            amount = orderDetails.amount;

        if ((mask & 0x10) != 0)
            number = orderDetails.number;

        if ((mask & 0x20) != 0)
            orderType = orderDetails.orderType;

        if ((mask & 0x40) != 0)
            vendingDeviceId = orderDetails.vendingDeviceId;

        if ((mask & 0x80) != 0)
            storeId = orderDetails.storeId;

        if ((mask & 0x100) != 0)
            store = orderDetails.store;

        return orderDetails.copy(
                orderId, orderStatus, paymentStatus, amount,
                number, orderType, vendingDeviceId, storeId, store);
    }

    @NotNull
    public final String getOrderId() {
        return orderId;
    }

    @NotNull
    public final OrderDto.OrderStatuses getOrderStatus() {
        return orderStatus;
    }

    @NotNull
    public final OrderDto.PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    @NotNull
    public final BigDecimal getAmount() {
        return amount;
    }

    public final long getNumber() {
        return number;
    }

    @NotNull
    public final OrderDto.OrderType getOrderType() {
        return orderType;
    }

    @Nullable
    public final String getVendingDeviceId() {
        return vendingDeviceId;
    }

    @Nullable
    public final String getStoreId() {
        return storeId;
    }

    @NotNull
    public final StoreFullDto getStore() {
        return store;
    }

    /**
     * Builds the new instance from the arguments alone; no value of this instance is used, so
     * every field has to be passed.
     */
    @NotNull
    public final OrderDetails copy(
            @NotNull String orderId, @NotNull OrderDto.OrderStatuses orderStatus,
            @NotNull OrderDto.PaymentStatus paymentStatus, @NotNull BigDecimal amount,
            long number, @NotNull OrderDto.OrderType orderType, @Nullable String vendingDeviceId,
            @Nullable String storeId, @NotNull StoreFullDto store) {

        return new OrderDetails(orderId, orderStatus, paymentStatus, amount,
                number, orderType, vendingDeviceId, storeId, store);
    }

    /**
     * These shorter getters return the same fields as the getters above, so a change to a field's
     * meaning affects both getters.
     */
    public final BigDecimal getTotalAmount() {
        return this.amount;
    }

    public final long getOrderNumber() {
        return this.number;
    }

    public final String getId() {
        return this.orderId;
    }

    public final OrderDto.OrderStatuses getStatus() {
        return this.orderStatus;
    }

    public final OrderDto.OrderType getType() {
        return this.orderType;
    }

    public final OrderDto.PaymentStatus getPayment() {
        return this.paymentStatus;
    }

    public final StoreFullDto getStoreDetails() {
        return this.store;
    }

    public final String getStoreIdentifier() {
        return this.storeId;
    }

    public final String getDeviceId() {
        return this.vendingDeviceId;
    }


    /**
     * Enum fields are compared by identity and the rest with Objects.equals, so the nullable
     * vendingDeviceId and storeId match when both are null. The instanceof check also returns
     * false for null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof OrderDetails))
            return false;

        OrderDetails that = (OrderDetails) o;

        if (!Objects.equals(orderId, that.orderId))
            return false;

        if (orderStatus != that.orderStatus)
            return false;

        if (paymentStatus != that.paymentStatus)
            return false;

        if (!Objects.equals(amount, that.amount))
            return false;

        if (number != that.number)
            return false;

        if (orderType != that.orderType)
            return false;

        if (!Objects.equals(vendingDeviceId, that.vendingDeviceId))
            return false;

        if (!Objects.equals(storeId, that.storeId))
            return false;

        if (!Objects.equals(store, that.store))
            return false;

        return true;
    }


    @Override
    public int hashCode() {
        // Folds the same nine fields that equals compares, in declaration order, with factor 31,
        // so equal objects give equal hashes. Only vendingDeviceId and storeId are null-checked;
        // the other reference fields are dereferenced directly.
        int hash0 = 31 * orderId.hashCode() + orderStatus.hashCode();
        int hash1 = 31 * hash0 + paymentStatus.hashCode();
        int hash2 = 31 * hash1 + amount.hashCode();
        int hash3 = 31 * hash2 + Long.hashCode(number);
        int hash4 = 31 * hash3 + orderType.hashCode();

        int hash5 = 31 * hash4 + (vendingDeviceId == null ? 0 : vendingDeviceId.hashCode());
        int hash6 = 31 * hash5 + (storeId == null ? 0 : storeId.hashCode());

        return 31 * hash6 + store.hashCode();
    }


    @Override
    public String toString() {
        return "OrderDetails(orderId=" + orderId + ", orderStatus=" + orderStatus
                + ", paymentStatus=" + paymentStatus + ", amount=" + amount + ", number=" + number
                + ", orderType=" + orderType + ", vendingDeviceId=" + vendingDeviceId
                + ", storeId=" + storeId + ", store=" + store + ")";
    }


    /**
     * Holds the conversion from order DTOs. The private constructor leaves COMPANION as the only
     * instance, which the static fromOrder delegates to.
     */
    public static final class OrderDetailsCompanion {

        private OrderDetailsCompanion() {
        }

        @Nullable
        public final OrderDetails fromOrder(@NotNull Object order) {
            OrderDetails value = null;

            if (order instanceof HistoryDetailedOrderDto) {
                HistoryDetailedOrderDto source = (HistoryDetailedOrderDto) order;

                String orderId = source.orderId;

                OrderDto.OrderStatuses orderStatus = source.orderStatus;

                OrderDto.PaymentStatus paymentStatus = source.paymentStatus;

                BigDecimal amount = source.amount;

                Number number = source.number;

                OrderDto.OrderType orderType = source.orderType;

                // For the history DTO, the store id is read from its store object, so source.store
                // is dereferenced here. The number is narrowed to a long with longValue.
                String storeId = source.store.id;
                StoreFullDto storeDetails = source.store;

                value = new OrderDetails(orderId, orderStatus, paymentStatus, amount, number.longValue(),
                        orderType, source.vendingDeviceId, storeId, storeDetails);
            }
            else if(order instanceof OrderDto) {
                OrderDto source = (OrderDto) order;

                String orderId = source.orderId;

                OrderDto.OrderStatuses orderStatus = source.orderStatus;

                OrderDto.PaymentStatus paymentStatus = source.paymentStatus;

                BigDecimal amount = source.amount;

                Number number = source.number;

                OrderDto.OrderType orderType = source.orderType;

                StoreFullDto storeDetails = source.store;

                // For the plain order DTO, the store id comes from getStoreId rather than from the
                // store object.
                value = new OrderDetails(orderId, orderStatus, paymentStatus, amount, number.longValue(),
                        orderType, source.vendingDeviceId, source.getStoreId(), storeDetails);
            }

            // Null is returned for any object that is neither of the two DTO types.
            return value;
        }
    }

    public static final OrderDetailsCompanion COMPANION = new OrderDetailsCompanion();

    /**
     * Static shortcut so callers need not go through COMPANION.
     */
    public static OrderDetails fromOrder(Object order) {
        return COMPANION.fromOrder(order);
    }
}
