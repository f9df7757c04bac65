/*
 * Holds one customer order as exchanged with the server through Gson. Nested enums map the
 * server's numeric codes for order type, order status, payment status and payment type to Android
 * string, drawable and color resources. An order starts empty with a random or given id, or is
 * copied from an OrderVo, and is later updated in place by applyDetailedOrder or
 * applySyncResponse. Both of those refuse input whose orderId differs, and both compare the old
 * store with the new one before overwriting it, which decides whether the payment instrument is
 * rebuilt. Identity rests on orderId alone, through equals, hashCode and getId, while the
 * remaining methods read the item list to find items, count quantities, sum local prices and
 * format the creation date.
 */
package com.mirotra.customer.core.order.network.dtos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.ServiceTypeDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class OrderDto implements Identifiable {

    private static final String LOG_TAG = "OrderDto";

    public enum OrderType {
        @SerializedName("1")
        DINE_IN(1, R.string.order_type_dine_in, R.drawable.ic_dine_in, "1"),
        @SerializedName("3")
        TAKE_OUT(3, R.string.order_type_takeout, R.drawable.ic_take_out, "3"),
        @SerializedName("4")
        DELIVERY(4, R.string.order_type_delivery, R.drawable.ic_delivery, "4"),
        @SerializedName("5")
        QUICK(5, R.string.order_type_quick, R.drawable.ic_take_out, "5"),
        @SerializedName("6")
        BAR(6, R.string.order_type_bar, R.drawable.ic_dine_in, "6"),
        @SerializedName("7")
        DRIVE_THRU(7, R.string.order_type_drive_thru, R.drawable.ic_delivery, "7");

        public final int id;
        public final int nameRes;
        public final int iconRes;
        public final String filterValue;

        OrderType(int id, int nameRes, int iconRes, String filterValue) {
            this.id = id;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.filterValue = filterValue;
        }

        /**
         * Matches the string against each constant's filterValue in turn. Null, or any string
         * other than "1", "3", "4", "5", "6" or "7", gives null, so callers must handle a missing
         * type; for example "4" gives DELIVERY and "2" gives null.
         */
        public static OrderType fromFilterValue(String val) {

            if (val == null) {
                return null;
            }
            if (val.equals(DINE_IN.filterValue)) {
                return DINE_IN;
            }

            if (val.equals(TAKE_OUT.filterValue)) {
                return TAKE_OUT;
            }

            if (val.equals(DELIVERY.filterValue)) {
                return DELIVERY;
            }

            if (val.equals(QUICK.filterValue)) {
                return QUICK;
            }

            if (val.equals(BAR.filterValue)) {
                return BAR;
            }

            if (val.equals(DRIVE_THRU.filterValue)) {
                return DRIVE_THRU;
            }
            return null;
        }

        /**
         * Refreshes the settings repository, then keeps the order type of each service type that
         * is enabled and has one, in the list's own order. A null list or no enabled entries gives
         * an empty list, and two entries with the same type add it twice.
         */
        public static List<OrderType> getTypeForChoice(List<ServiceTypeDto> serviceTypes) {
            List<OrderType> types = new ArrayList<>();
            Application.getComponent().getSettingsRepository().refresh();
            if (serviceTypes != null) {
                for (ServiceTypeDto serviceType : serviceTypes) {
                    if (serviceType.isEnabled && serviceType.orderType != null) {
                        types.add(serviceType.orderType);
                    }
                }
            }
            return types;
        }

    }

    /**
     * Order statuses as the server numbers them, 0 to 14, each with a color, two icons (equal in
     * every constant here), a label and two flags. paymentAvailable is false only for CANCELED and
     * VOID, and feedbackAvailable is true only for CLOSED.
     */
    public enum OrderStatuses {
        @SerializedName("0")
        DRAFT(0, R.color.status_closed, R.drawable.ic_order_status_draft_new, R.drawable.ic_order_status_draft_new, R.string.order_status_draft, true, false),
        @SerializedName("1")
        NEW(1, R.color.status_new, R.drawable.ic_order_status_new_new, R.drawable.ic_order_status_new_new, R.string.order_status_new, true, false),
        @SerializedName("2")
        ON_HOLD(2, R.color.status_closed, R.drawable.ic_status_on_hold_new, R.drawable.ic_status_on_hold_new, R.string.order_status_on_hold, true, false),
        @SerializedName("3")
        CHANGED(3, R.color.status_progress, R.drawable.ic_status_changed_new, R.drawable.ic_status_changed_new, R.string.order_status_changed, true, false),
        @SerializedName("4")
        CONFIRMED(4, R.color.status_progress, R.drawable.ic_order_status_confirmed_new, R.drawable.ic_order_status_confirmed_new, R.string.order_status_confirmed, true, false),
        @SerializedName("5")
        IN_PROGRESS(5, R.color.status_progress, R.drawable.ic_order_status_inprogress_new, R.drawable.ic_order_status_inprogress_new, R.string.order_status_in_progress, true, false),
        @SerializedName("6")
        DONE(6, R.color.status_positive, R.drawable.ic_order_status_ready_new, R.drawable.ic_order_status_ready_new, R.string.order_status_done, true, false),
        @SerializedName("7")
        ASSIGN_TO_DRIVER(7, R.color.status_progress, R.drawable.ic_status_assigned_new, R.drawable.ic_status_assigned_new, R.string.order_status_assign_driver, true, false),
        @SerializedName("8")
        ON_DELIVERY(8, R.color.status_progress, R.drawable.ic_order_status_delivery_new, R.drawable.ic_order_status_delivery_new, R.string.order_status_delivery, true, false),
        @SerializedName("9")
        DELIVERED(9, R.color.status_positive, R.drawable.ic_status_delivered_new, R.drawable.ic_status_delivered_new, R.string.order_status_delivered, true, false),
        @SerializedName("10")
        CANCELED(10, R.color.status_negative, R.drawable.ic_order_status_void_new, R.drawable.ic_order_status_void_new, R.string.order_status_canceled, false, false),
        @SerializedName("11")
        CLOSED(11, R.color.status_closed, R.drawable.ic_order_status_closed_new, R.drawable.ic_order_status_closed_new, R.string.order_status_closed, true, true),
        @SerializedName("12")
        VOID(12, R.color.status_negative, R.drawable.ic_order_status_void_new, R.drawable.ic_order_status_void_new, R.string.order_status_void, false, false),
        @SerializedName("13")
        PREPARING(13, R.color.status_progress, R.drawable.ic_order_status_inprogress_new, R.drawable.ic_order_status_inprogress_new, R.string.order_status_preparing, true, false),
        @SerializedName("14")
        ASSEMBLING(14, R.color.status_progress, R.drawable.ic_order_status_inprogress_new, R.drawable.ic_order_status_inprogress_new, R.string.order_status_assembling, true, false);

        private final int value;
        private final int colorRes;
        private final int iconRes;
        private final int iconResColored;
        private final int nameRes;
        private final boolean paymentAvailable;
        private final boolean feedbackAvailable;

        OrderStatuses(int value, int colorRes, int iconRes, int iconResColored, int nameRes, boolean paymentAvailable, boolean feedbackAvailable) {
            this.value = value;
            this.colorRes = colorRes;
            this.iconRes = iconRes;
            this.iconResColored = iconResColored;
            this.nameRes = nameRes;
            this.paymentAvailable = paymentAvailable;
            this.feedbackAvailable = feedbackAvailable;
        }

        public int getColorRes() {
            return colorRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getIconResColored() {
            return iconResColored;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getValue() {
            return value;
        }

        public boolean isFeedbackAvailable() {
            return feedbackAvailable;
        }

        public boolean isPaymentAvailable() {
            return paymentAvailable;
        }
    }

    /**
     * Payment states read from the JSON strings "1" to "3"; this enum has no numeric accessor, so
     * it maps only through the Gson names.
     */
    public enum PaymentStatus {
        @SerializedName("1")
        UNPAID(R.string.payment_status_unpaid, R.drawable.ic_status_unpaid_new),
        @SerializedName("2")
        PAID(R.string.payment_status_paid, R.drawable.ic_status_paid_new),
        @SerializedName("3")
        REFUND(R.string.payment_status_refunded, R.drawable.ic_status_refund_new);

        public final int nameRes;
        public final int iconRes;

        PaymentStatus(int nameRes, int iconRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }
    }

    /**
     * Payment methods keyed by the server's code 0 to 7. online is true for GIFT_CARD, MOBILE,
     * CUSTOM, HOUSEACCOUNT and SBP and false for UNKNOWN, CASH and CARD; MOBILE, CUSTOM and
     * HOUSEACCOUNT share the same name, with-name and icon resources.
     */
    public enum PaymentType {
        @SerializedName("0")
        UNKNOWN(0, false, R.string.payment_cash_onsite_with, R.string.payment_unknown_with, R.drawable.ic_payment_onsite),
        @SerializedName("1")
        CASH(1, false, R.string.cash_onsite, R.string.payment_cash_onsite_with, R.drawable.ic_payment_onsite),
        @SerializedName("2")
        CARD(2, false, R.string.card_onsite, R.string.payment_card_onsite_with, R.drawable.ic_payment_card),
        @SerializedName("3")
        GIFT_CARD(3, true, R.string.gift_card, R.string.payment_gift_card_with, R.drawable.ic_payment_card),
        @SerializedName("4")
        MOBILE(4, true, R.string.enter_card, R.string.payment_mobile_with, R.drawable.ic_payment_card),
        @SerializedName("5")
        CUSTOM(5, true, R.string.enter_card, R.string.payment_mobile_with, R.drawable.ic_payment_card),
        @SerializedName("6")
        HOUSEACCOUNT(6, true, R.string.enter_card, R.string.payment_mobile_with, R.drawable.ic_payment_card),
        @SerializedName("7")
        SBP(7, true, R.string.enter_sbp, R.string.payment_mobile_with, R.drawable.ic_sbp_logo);

        private final int rawValue;
        private final boolean online;
        private final int nameRes;
        private final int withNameRes;
        private final int iconRes;

        PaymentType(int rawValue, boolean online, int nameRes, int withNameRes, int iconRes) {
            this.rawValue = rawValue;
            this.online = online;
            this.nameRes = nameRes;
            this.withNameRes = withNameRes;
            this.iconRes = iconRes;
        }

        /**
         * Inverse of getValue for codes 1 to 7. Code 0 and every other int, negative or out of
         * range, fall to UNKNOWN, so the result is never null; for example 7 gives SBP and 9 gives
         * UNKNOWN.
         */
        public static PaymentType fromRawValue(int rawValue) {
            switch (rawValue) {
                case 1:
                    return CASH;

                case 2:
                    return CARD;

                case 3:
                    return GIFT_CARD;

                case 4:
                    return MOBILE;

                case 5:
                    return CUSTOM;

                case 6:
                    return HOUSEACCOUNT;

                case 7:
                    return SBP;

                default:
                    return UNKNOWN;
            }
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getValue() {
            return rawValue;
        }

        public int getWithNameRes() {
            return withNameRes;
        }

        public boolean isOnline() {
            return online;
        }
    }

    /**
     * Starts a new local order whose id is a fresh random UUID string, giving it its own identity
     * for equals and hashCode.
     */
    public OrderDto() {
        this(UUID.randomUUID().toString());
    }

    /**
     * Every constructor passes through here, so orderType starts as TAKE_OUT and orderItems as an
     * empty list. Later assignments from an OrderVo or a sync may set the list to null, which is
     * why the readers below check for null.
     */
    public OrderDto(String id) {
        this.orderId = id;
        this.orderType = OrderType.TAKE_OUT;
        this.orderItems = new ArrayList<>();
    }

    @SerializedName("store")
    public StoreFullDto store;

    /**
     * Sent and read under the JSON name deliveryAddress, but it holds only the customer address
     * id, taken from the nested address object when one is given.
     */
    @SerializedName("deliveryAddress")
    public String deliveryAddressId;

    @SerializedName("deliveryTime")
    public Date deliveryTime;

    /**
     * The money totals come from the server and are replaced wholesale by each apply method;
     * nothing here recomputes them from the items, and getLocalTotal gives the separate local sum.
     */
    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("serviceFee")
    public BigDecimal serviceFee;

    @SerializedName("surcharge")
    public BigDecimal surcharge;

    @SerializedName("subTotal")
    public BigDecimal subTotal;

    @SerializedName("subTotalWithoutDelivery")
    public BigDecimal subTotalWithoutDelivery;

    @SerializedName("totalTaxes")
    public BigDecimal totalTaxes;

    @SerializedName("totalDiscounts")
    public BigDecimal totalDiscounts;

    @SerializedName("dateCreated")
    public Date dateCreated;

    @SerializedName("orderType")
    public OrderType orderType;

    @SerializedName("orderStatus")
    public OrderStatuses orderStatus;

    @SerializedName("number")
    public Long number;

    @SerializedName("maxPointsUsableForOrder")
    public Integer maxPointsUsableForOrder;

    /**
     * Read from either paymentStatus or payStatus in incoming JSON, and written back by Gson under
     * paymentStatus.
     */
    @SerializedName(value = "paymentStatus", alternate = "payStatus")
    public PaymentStatus paymentStatus;

    @SerializedName("paymentType")
    public PaymentType paymentType;

    @SerializedName("pointsSpent")
    public Integer pointsSpent;

    @SerializedName("pointsEarned")
    public Integer pointsEarned;

    @SerializedName("note")
    public String note;

    /**
     * applySyncResponse rebuilds this list from local items matched by orderItemId and may set it
     * to null, so every reader in this class checks for null.
     */
    @SerializedName("orderItems")
    public List<OrderItem> orderItems;

    @SerializedName("changeFrom")
    public BigDecimal changeFrom;

    @SerializedName("paymentInstrument")
    public PaymentInstrument paymentInstrument;

    @SerializedName("partySize")
    public Integer partySize;

    @SerializedName("tableId")
    public String tableId;

    @SerializedName("currentRegionStoreId")
    public String currentRegionStoreId;

    /**
     * When not empty, getStoreId reports this id instead of store.id.
     */
    @SerializedName("newStoreId")
    public String newStoreId;

    /**
     * Set from an OrderVo or by markStoreChanged; neither apply method touches it.
     */
    @SerializedName("storeChanged")
    public Boolean storeChanged;

    /**
     * Only counted and tested for emptiness here; neither constructor nor apply method fills it.
     */
    @SerializedName("unavailableOrderItems")
    public List<UnavailableOrderItem> unavailableOrderItems;

    @SerializedName("maxGiftsQty")
    public Integer maxGiftsQty;

    /**
     * applySyncResponse sets this to the sum of the selected gift quantities, or clears a positive
     * count to null when that sum is zero.
     */
    @SerializedName("selectedGiftsCount")
    public Integer selectedGiftsCount;

    @SerializedName("selectedGifts")
    public List<GiftItemResponseDto> selectedGifts;

    @SerializedName("promoCodes")
    public List<PromoCodeResponseDto> promoCodes;

    /**
     * The JSON name is canUsePromoCode, singular, while the field name is plural.
     */
    @SerializedName("canUsePromoCode")
    public Boolean canUsePromoCodes;

    /**
     * Together with expectedIntervalInMinutes this drives hasActiveExpectedTime; both must be
     * non-null for an expected time to count.
     */
    @SerializedName("expectedTime")
    public Date expectedTime;

    @SerializedName("expectedIntervalInMinutes")
    public Integer expectedIntervalInMinutes;

    @SerializedName("expectedWarningMessage")
    public String expectedWarningMessage;

    @SerializedName("orderCannotBeProcessed")
    public Boolean orderCannotBeProcessed;

    /**
     * applySyncResponse adopts the server's value only when this one is empty, so a locally set
     * device id survives syncs, while applyDetailedOrder overwrites it.
     */
    @SerializedName("vendingDeviceId")
    public String vendingDeviceId;

    @SerializedName("freeDeliveryNotificationAmount")
    public BigDecimal freeDeliveryNotificationAmount;

    @SerializedName("serviceItems")
    public List<ServiceItemDto> serviceItems;

    @SerializedName("customerVehicleId")
    public String customerVehicleId;

    @SerializedName("customerVehicleBrand")
    public String customerVehicleBrand;

    /**
     * The identity used by equals, hashCode and getId, and checked against each incoming response
     * before any field is overwritten.
     */
    @SerializedName("orderId")
    public String orderId;

    /**
     * Copies an OrderVo field by field after the id constructor has set defaults. Nested address
     * and table objects are reduced to their ids, promo codes are converted with
     * PromoCodeResponseDto.fromPromoCodes, and customerVehicleBrand takes the value object's
     * customerVehicleName. pointsEarned, unavailableOrderItems, currentRegionStoreId and
     * newStoreId are not copied and stay null.
     */
    public OrderDto(OrderVo orderVo) {
        this(orderVo.orderId);
        this.store = orderVo.store;
        if (orderVo.deliveryAddress != null) {
            this.deliveryAddressId = orderVo.deliveryAddress.customerAddressId;
        }
        this.deliveryTime = orderVo.deliveryTime;
        this.amount = orderVo.amount;
        this.serviceFee = orderVo.serviceFee;
        this.surcharge = orderVo.surcharge;
        this.subTotal = orderVo.subTotal;
        this.subTotalWithoutDelivery = orderVo.getSubTotalWithoutDelivery();
        this.totalTaxes = orderVo.totalTaxes;
        this.totalDiscounts = orderVo.totalDiscounts;
        this.dateCreated = orderVo.dateCreated;
        this.orderType = orderVo.orderType;
        this.orderStatus = orderVo.orderStatus;
        this.number = orderVo.number;
        this.maxPointsUsableForOrder = orderVo.maxPointsUsableForOrder;
        this.paymentStatus = orderVo.paymentStatus;
        this.paymentType = orderVo.paymentType;
        this.pointsSpent = orderVo.pointsSpent;
        this.note = orderVo.note;
        // Assigns the same list object the OrderVo holds, so changes through either one are seen
        // by both; this also replaces the empty list from the id constructor, possibly with null.
        this.orderItems = orderVo.orderItems;
        this.changeFrom = orderVo.changeFrom;
        this.paymentInstrument = orderVo.paymentInstrument;
        this.partySize = orderVo.partySize;
        if (orderVo.table != null) {
            this.tableId = orderVo.table.tableId;
        }
        this.storeChanged = orderVo.storeChanged;
        this.maxGiftsQty = orderVo.maxGiftsQty;
        this.selectedGiftsCount = orderVo.selectedGiftsCount;
        this.selectedGifts = orderVo.selectedGifts;
        this.promoCodes = PromoCodeResponseDto.fromPromoCodes(orderVo.getPromoCodes());
        this.canUsePromoCodes = orderVo.canUsePromoCodes;
        this.expectedTime = orderVo.expectedTime;
        this.expectedIntervalInMinutes = orderVo.expectedIntervalInMinutes;
        this.expectedWarningMessage = orderVo.expectedWarningMessage;
        this.orderCannotBeProcessed = orderVo.orderCannotBeProcessed;
        this.vendingDeviceId = orderVo.vendingDeviceId;
        this.freeDeliveryNotificationAmount = orderVo.freeDeliveryNotificationAmount;
        this.serviceItems = orderVo.serviceItems;
        this.customerVehicleId = orderVo.customerVehicleId;
        this.customerVehicleBrand = orderVo.customerVehicleName;
    }

    /**
     * Overwrites this order with a detailed history response for the same orderId. Null input is
     * ignored, and a different id is logged and ignored, leaving every field as it was. Order
     * items, orderCannotBeProcessed, freeDeliveryNotificationAmount, maxGiftsQty and
     * selectedGiftsCount are not touched.
     */
    public void applyDetailedOrder(HistoryDetailedOrderDto detailedDto) {
        if (detailedDto == null) {
            return;
        }
        if (!Objects.equals(this.orderId, detailedDto.orderId)) {
            Logger.error(getClass(), "Attempt to apply OrderDetailDto with different id " + detailedDto.orderId);
            return;
        }
        StoreFullDto newStore = detailedDto.store;
        // Computed before the store is replaced at the end of the method; assigning this.store
        // earlier would make this always false and skip rebuilding the payment instrument after a
        // store change.
        boolean isStoreChanged = !Objects.equals(this.store, newStore);
        this.amount = detailedDto.amount;
        this.subTotal = detailedDto.subTotal;
        this.subTotalWithoutDelivery = detailedDto.subTotalWithoutDelivery;
        this.totalTaxes = detailedDto.totalTaxes;
        this.totalDiscounts = detailedDto.totalDiscounts;
        this.serviceFee = detailedDto.serviceFee;
        this.surcharge = detailedDto.surcharge;
        this.maxPointsUsableForOrder = detailedDto.maxPointsUsableForOrder;
        this.dateCreated = detailedDto.dateCreated;
        this.deliveryTime = detailedDto.deliveryTime;
        this.orderStatus = detailedDto.orderStatus;
        this.orderType = detailedDto.orderType;
        this.number = detailedDto.number;
        this.note = detailedDto.note;
        this.partySize = detailedDto.partySize;
        this.changeFrom = detailedDto.changeFrom;
        // Unlike the OrderVo constructor, a missing address or table clears the id to null here
        // rather than keeping the old one.
        this.deliveryAddressId = detailedDto.deliveryAddress != null ? detailedDto.deliveryAddress.customerAddressId : null;
        this.tableId = detailedDto.table != null ? detailedDto.table.tableId : null;
        this.pointsEarned = detailedDto.pointsEarned;
        this.pointsSpent = detailedDto.pointsSpent;
        this.paymentStatus = detailedDto.paymentStatus;
        this.expectedTime = detailedDto.expectedTime;
        this.expectedIntervalInMinutes = detailedDto.expectedIntervalInMinutes;
        this.expectedWarningMessage = detailedDto.expectedWarningMessage;
        this.vendingDeviceId = detailedDto.vendingDeviceId;
        this.selectedGifts = detailedDto.selectedFreeOrderItems;
        // Prefers the settled paymentType, then the requested wantPayBy, then UNKNOWN; for example
        // a response with paymentType null and wantPayBy CARD yields CARD.
        PaymentType newPaymentType = detailedDto.paymentType != null ? detailedDto.paymentType :
                (detailedDto.wantPayBy != null ? detailedDto.wantPayBy : PaymentType.UNKNOWN);
        // The instrument is rebuilt only when the payment type changes or the store did, since a
        // placeholder depends on the store's payment processor type; with the same type and store
        // the current instrument is kept.
        if (this.paymentType != newPaymentType || isStoreChanged) {
            this.paymentType = newPaymentType;
            // UNKNOWN drops the instrument, and CASH, CARD, GIFT_CARD, MOBILE and SBP get a
            // placeholder built from the new store's processor type. CUSTOM and HOUSEACCOUNT match
            // no case, so paymentType changes but the current instrument stays.
            switch (newPaymentType) {
                case UNKNOWN:
                    this.paymentInstrument = null;
                    break;
                case CASH:
                case CARD:
                case GIFT_CARD:
                case MOBILE:
                case SBP: {
                    this.paymentInstrument = PaymentInstrument.createPlaceholder(newPaymentType, newStore.paymentProcessorType);
                }
            }
        }
        this.serviceItems = detailedDto.serviceItems;
        this.promoCodes = detailedDto.promoCodes;
        this.canUsePromoCodes = detailedDto.canUsePromoCodes;
        this.store = newStore;
    }

    /**
     * Merges a sync response into this order in place. Totals and scalar fields are overwritten,
     * the payment instrument is rebuilt when needed, local items are matched to the response by
     * id, gift counts are recomputed and the store is replaced last.
     */
    public void applySyncResponse(SyncOrderResponseDto syncOrderDto) {
        if (syncOrderDto == null) {
            Logger.warn(LOG_TAG, "syncOrderDto is null");
            return;
        }
        // Writes the subTotal fallback into the response object itself, so the caller's
        // syncOrderDto changes too.
        if (syncOrderDto.subTotalWithoutDelivery == null) {
            Logger.warn(LOG_TAG, "syncOrderDto.subTotalWithoutDelivery is null");
            syncOrderDto.subTotalWithoutDelivery = syncOrderDto.subTotal;
        }
        // A local order with a null id takes the server's id. A non-null local id must equal the
        // response id, and a null response id counts as different, which logs and returns without
        // changes.
        if (this.orderId == null) {
            this.orderId = syncOrderDto.orderId;
        } else if (!this.orderId.equals(syncOrderDto.orderId)) {
            Logger.error(LOG_TAG, "trying to update order with id " + this.orderId + " using syncOrderDto with id " + syncOrderDto.orderId);
            return;
        }
        StoreFullDto newStore = syncOrderDto.store;
        boolean isStoreChanged = !Objects.equals(this.store, newStore);
        this.amount = syncOrderDto.amount;
        this.pointsSpent = syncOrderDto.pointsSpent;
        this.subTotal = syncOrderDto.subTotal;
        this.subTotalWithoutDelivery = syncOrderDto.subTotalWithoutDelivery;
        this.totalTaxes = syncOrderDto.totalTaxes;
        this.totalDiscounts = syncOrderDto.totalDiscounts;
        this.serviceFee = syncOrderDto.serviceFee;
        this.surcharge = syncOrderDto.surcharge;
        this.maxPointsUsableForOrder = syncOrderDto.maxPointsUsableForOrder;
        this.dateCreated = syncOrderDto.dateCreated;
        this.deliveryTime = syncOrderDto.deliveryTime;
        this.orderStatus = syncOrderDto.orderStatus;
        this.orderType = syncOrderDto.orderType;
        this.number = syncOrderDto.number;
        this.note = syncOrderDto.note;
        this.partySize = syncOrderDto.partySize;
        this.changeFrom = syncOrderDto.changeFrom;
        this.deliveryAddressId = syncOrderDto.deliveryAddressId;
        this.tableId = syncOrderDto.tableId;
        this.expectedTime = syncOrderDto.expectedTime;
        this.expectedIntervalInMinutes = syncOrderDto.expectedIntervalInMinutes;
        this.expectedWarningMessage = syncOrderDto.expectedWarningMessage;
        this.orderCannotBeProcessed = syncOrderDto.orderCannotBeProcessed;
        this.freeDeliveryNotificationAmount = syncOrderDto.freeDeliveryNotificationAmount;
        this.selectedGifts = syncOrderDto.selectedFreeOrderItems;
        // paymentStatus is not read from the sync response; it only gets UNPAID as a default while
        // still null.
        if(this.paymentStatus == null) {
            this.paymentStatus = PaymentStatus.UNPAID;
        }
        // Unlike applyDetailedOrder, only wantPayBy is consulted here, with UNKNOWN when it is
        // absent.
        PaymentType newWantPayBy = syncOrderDto.wantPayBy != null ? syncOrderDto.wantPayBy : PaymentType.UNKNOWN;
        if (this.paymentType != newWantPayBy || isStoreChanged) {
            this.paymentType = newWantPayBy;
            // CASH, CARD and GIFT_CARD get a new placeholder. MOBILE keeps to a placeholder when
            // there is no instrument or the current one is a placeholder, and otherwise takes the
            // saved instrument from the new store's payment processor for that store id. UNKNOWN
            // drops the instrument, while CUSTOM, HOUSEACCOUNT and SBP match no case and keep the
            // current one.
            switch (newWantPayBy) {
                case CASH:
                case CARD:
                case GIFT_CARD: {
                    paymentInstrument = PaymentInstrument.createPlaceholder(newWantPayBy, newStore.paymentProcessorType);
                    break;
                }
                case MOBILE: {
                    if(this.paymentInstrument == null || this.paymentInstrument.isPlaceholder()) {
                        this.paymentInstrument = PaymentInstrument.createPlaceholder(newWantPayBy, newStore.paymentProcessorType);
                    } else {
                        this.paymentInstrument = newStore.getPaymentProcessor().getSavedInstrument(newStore.id);
                    }
                    break;
                }
                case UNKNOWN:
                    paymentInstrument = null;
            }
        }

        // Indexes local items by orderItemId so response items can be matched in one pass. Items
        // with an empty id cannot be matched and are left out of the result, and with duplicate
        // ids the later item wins.
        HashMap<String, OrderItem> localOrderItemsMap = new HashMap<>();

        if (this.orderItems != null) {
            for (OrderItem orderItem : this.orderItems) {
                if (TextUtils.isEmpty(orderItem.orderItemId)) {
                    Logger.warn(LOG_TAG, "local orderItem without id");
                } else {
                    localOrderItemsMap.put(orderItem.orderItemId, orderItem);
                }
            }
        }

        List<OrderItem> updatedOrderItems = new ArrayList<>();

        // The response decides which items remain and in what order. Each response item with a
        // matching local item updates that item and keeps it, a response item with no local match
        // is logged and skipped, and a local item absent from the response is dropped. For example
        // local items a, b, c and response items c, a, x give the list c, a, while a null or empty
        // response list sets orderItems to null rather than to an empty list.
        if (syncOrderDto.orderItems != null && !syncOrderDto.orderItems.isEmpty()) {
            for (SyncOrderItemResponseDto orderItemResponseDto : syncOrderDto.orderItems) {
                if (TextUtils.isEmpty(orderItemResponseDto.itemId)) {
                    Logger.warn(LOG_TAG, "remote orderItem without id");
                } else {
                    OrderItem orderItem = localOrderItemsMap.get(orderItemResponseDto.itemId);
                    if (orderItem == null) {
                        Logger.warn(LOG_TAG, "unexpected order item in syncOrderDto");
                    } else {
                        orderItem.update(orderItemResponseDto);
                        updatedOrderItems.add(orderItem);
                    }
                }
            }
            orderItems = updatedOrderItems;
        } else {
            orderItems = null;
        }
        this.serviceItems = syncOrderDto.serviceItems;

        this.maxGiftsQty = syncOrderDto.maxFreeOrderItems;
        // Sums the gift quantities; for example two gifts with quantities 2 and 1 give 3.
        int itemCount = 0;

        if (syncOrderDto.selectedFreeOrderItems != null && syncOrderDto.selectedFreeOrderItems.size() > 0) {
            for (GiftItemResponseDto itemDto : syncOrderDto.selectedFreeOrderItems) {
                itemCount += itemDto.quantity;
            }
        }

        // A positive sum replaces the count, a zero sum clears a positive count to null, and a
        // null or non-positive count is left as it was.
        if (itemCount > 0) {
            this.selectedGiftsCount = itemCount;
        } else if (this.selectedGiftsCount != null && this.selectedGiftsCount > 0) {
            this.selectedGiftsCount = null;
        }

        this.selectedGifts = syncOrderDto.selectedFreeOrderItems;
        this.promoCodes = syncOrderDto.promoCodes;
        this.canUsePromoCodes = syncOrderDto.canUsePromoCodes;
        // Replaced last so that isStoreChanged, computed near the top, compared against the
        // previous store.
        this.store = newStore;

        if (!StringUtils.isEmpty(syncOrderDto.vendingDeviceId) && StringUtils.isEmpty(this.vendingDeviceId)) {
            this.vendingDeviceId = syncOrderDto.vendingDeviceId;
        }

    }

    /**
     * Falls back to a new Date on each call without storing it, so repeated calls on an order with
     * no creation date return different times.
     */
    public Date getDateCreated() {
        if (dateCreated != null) {
            return dateCreated;
        } else {
            return new Date();
        }
    }

    /**
     * Formats the creation date as weekday, month name and day in the device's default locale,
     * after any yesterday or today prefix from getDayPrefix. With no creation date it returns an
     * empty string, not today's date.
     */
    public String getFormattedDate() {
        if (dateCreated != null) {
            DateFormat formatter = new SimpleDateFormat("EEEE, MMMM d");
            return getDayPrefix(this.dateCreated) + formatter.format(dateCreated);
        }
        return "";
    }

    /**
     * Two orders are equal when their orderId values are equal, whatever their other contents, and
     * two orders with null ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderDto orderDto = (OrderDto) o;
        return Objects.equals(orderId, orderDto.orderId);
    }

    /**
     * Linear search returning the first line with this orderItemId; an empty id, a null or empty
     * list, or no match gives null.
     */
    public OrderItem findItemByOrderItemId(String itemId) {

        OrderItem orderItem = null;

        if (!TextUtils.isEmpty(itemId) && orderItems != null && !orderItems.isEmpty()) {
            for (OrderItem item : orderItems) {
                if (Objects.equals(itemId, item.orderItemId)) {
                    orderItem = item;
                    break;
                }
            }
        }

        return orderItem;
    }

    /**
     * The same search by menuItemId; several lines can share a menu item, and only the first of
     * them is returned.
     */
    public OrderItem findItemByMenuItemId(String menuId) {

        OrderItem orderItem = null;

        if (!TextUtils.isEmpty(menuId) && orderItems != null && !orderItems.isEmpty()) {
            for (OrderItem item : orderItems) {
                if (Objects.equals(menuId, item.menuItemId)) {
                    orderItem = item;
                    break;
                }
            }
        }

        return orderItem;
    }

    /**
     * Compares year and day of year in the device's time zone, checking yesterday before today.
     * Any other date, including a future one, gives an empty prefix.
     */
    private String getDayPrefix(Date deliveryTime) {
        String dayPrefix = "";
        Calendar calMinusOne = Calendar.getInstance();
        calMinusOne.add(Calendar.DAY_OF_YEAR, -1);

        Calendar calDeliveryDay = Calendar.getInstance();
        calDeliveryDay.setTime(deliveryTime);

        Calendar today = Calendar.getInstance();

        if (calMinusOne.get(Calendar.YEAR) == calDeliveryDay.get(Calendar.YEAR) &&
                calMinusOne.get(Calendar.DAY_OF_YEAR) == calDeliveryDay.get(Calendar.DAY_OF_YEAR)) {

            dayPrefix = Application.getInstance().getString(R.string.yesterday_slash);

        } else if (today.get(Calendar.YEAR) == calDeliveryDay.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == calDeliveryDay.get(Calendar.DAY_OF_YEAR)) {

            dayPrefix = Application.getInstance().getString(R.string.today_slash);
        }

        return dayPrefix;

    }

    @Override
    public String getId() {
        return orderId;
    }

    /**
     * Counts order lines, not units; getTotalQuantity sums the units.
     */
    public int getItemsCount() {
        return orderItems == null ? 0 : orderItems.size();
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, matching equals, which treats two null ids as equal.
        int result = orderId != null ? orderId.hashCode() : 0;
        return result;
    }

    /**
     * A non-empty newStoreId wins; otherwise the current store's id is used, or null when there is
     * no store.
     */
    public String getStoreId() {
        if (!TextUtils.isEmpty(newStoreId)) {
            return newStoreId;
        } else {
            return store != null ? store.id : null;
        }
    }

    /**
     * Totals units per id across the given list, which need not be this order's items, and a null
     * list gives an empty map. Menu items and modifiers share one map: each line adds its quantity
     * under menuItemId, and each related or common modifier adds its quantity times the line
     * quantity under modifierId. For example a line of menu item A, quantity 2, with modifier M,
     * quantity 3, followed by a line of A, quantity 1, gives A 3 and M 6.
     */
    public Map<String, Integer> getItemQuantities(List<OrderItem> orderItems) {
        Map<String, Integer> items = new HashMap<>();

        if (orderItems == null) {
            return items;
        }

        for (OrderItem item : orderItems) {

            if (items.isEmpty() || !items.containsKey(item.menuItemId)) {
                items.put(item.menuItemId, item.quantity);
            } else if (items.containsKey(item.menuItemId)) {
                items.put(item.menuItemId, items.get(item.menuItemId) + item.quantity);
            }

            if (item.relatedModifiers != null) {
                for (OrderingModifierRequestDto modifier : item.relatedModifiers) {
                    if (!items.isEmpty() && items.containsKey(modifier.modifierId)) {
                        if (items.containsKey(modifier.modifierId)) {
                            items.put(modifier.modifierId, items.get(modifier.modifierId) + modifier.quantity * item.quantity);
                        }
                    } else {
                        items.put(modifier.modifierId, modifier.quantity * item.quantity);
                    }
                }
            }

            if (item.commonModifiers != null) {
                for (OrderingModifierRequestDto modifier : item.commonModifiers) {
                    if (items.isEmpty() || !items.containsKey(modifier.modifierId)) {
                        items.put(modifier.modifierId, modifier.quantity * item.quantity);
                    } else if (items.containsKey(modifier.modifierId)) {
                        items.put(modifier.modifierId, items.get(modifier.modifierId) + modifier.quantity * item.quantity);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Sums unit quantities over all lines; a null list gives 0.
     */
    public int getTotalQuantity() {
        int counter = 0;
        if (orderItems != null) {
            for (OrderItem orderItem : orderItems) {
                counter += orderItem.quantity;
            }
        }
        return counter;
    }

    /**
     * Sums each line's localTotalPrice times its quantity, ignoring the server totals, and each
     * line's localTotalPrice must be non-null. For example 150.00 × 2 plus 50.00 × 1 gives 350.00,
     * and a null list gives zero.
     */
    public BigDecimal getLocalTotal() {
        BigDecimal sum = BigDecimal.ZERO;
        if (orderItems != null) {
            for (OrderItem orderItem : orderItems) {
                sum = sum.add(orderItem.localTotalPrice.multiply(BigDecimal.valueOf(orderItem.quantity)));
            }
        }
        return sum;
    }

    public int getUnavailableItemsCount() {
        return unavailableOrderItems == null ? 0 : unavailableOrderItems.size();
    }

    public boolean hasUnavailableItems() {
        return unavailableOrderItems != null && unavailableOrderItems.size() > 0;
    }

    /**
     * True only when the expected time and its interval are both known and the order is not
     * closed, canceled or void; a null status counts as active.
     */
    public boolean hasActiveExpectedTime() {
        return expectedTime != null && expectedIntervalInMinutes != null && orderStatus != OrderStatuses.CLOSED && orderStatus != OrderStatuses.CANCELED && orderStatus != OrderStatuses.VOID;
    }

    // The names the screens call, routed to the methods around them.

    /** The item with this order item id, else the first with this menu item id. */
    public OrderItem findItem(String id) {
        // Order item ids are tried first, so an id matching both an order item id and a menu item
        // id resolves to the order item.
        OrderItem item = findItemByOrderItemId(id);
        return item != null ? item : findItemByMenuItemId(id);
    }

    public int getItemCount() { return getItemsCount(); }

    public Map<String, Integer> getQuantitiesByMenuItemId(List<OrderItem> items) { return getItemQuantities(items); }

    public boolean hasExpectedTime() { return hasActiveExpectedTime(); }

    /**
     * Only sets storeChanged to true; no other field changes and the payment instrument is not
     * rebuilt here.
     */
    public void prepareForUpdate() { markStoreChanged(); }

    public void markStoreChanged() {
        this.storeChanged = true;
    }

    /**
     * Sets the id directly; a later applySyncResponse keeps it as long as it is not empty.
     */
    public void setVendingDeviceId(String vendingDeviceId) {
        this.vendingDeviceId = vendingDeviceId;
    }

    @Override
    public String toString() {
        // JSON-like text for logs. storeId goes through getStoreId, so it shows newStoreId when
        // that is set, and itemsCount counts lines rather than units.
        return "{ \"OrderDtoId\": \"" + orderId + "\", \"storeId\": \"" + getStoreId() + "\", \"itemsCount\": " + getItemsCount() + ", \"status\": "+orderStatus +" }";
    }

}
