/*
 * Editable model of the order screen. update copies a server order into it, adds the local tip to
 * the amount and resolves the delivery address and table ids against the profile and the store's
 * floor plans. getNextStep then checks the fields in a fixed order to find the first missing
 * input, and getButtonState turns that step into the action button's label and enabled state. The
 * remaining helpers answer screen questions from the same fields; option and gift setters also
 * update the note and the gift count.
 */
package com.mirotra.customer.core.order.vo;

import android.content.Context;
import android.text.TextUtils;

import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.network.dtos.PromoCodeResponseDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipItem;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The order as the order screen shows and edits it: the order's fields with the address and table
 * as objects, plus the local tip, the last API error and the agreement state. OrderInfo builds it.
 */
public class OrderVo implements OrderSummary {

    /** What the action button does next. The presenter switches on the ordinals: keep the order. */
    public enum NextStep {
        NONE, STORE_CLOSED, EMPTY_ORDER, LEGAL_AGREEMENT, FIX_ERROR, PAY, ORDER_TYPE, PLACE_ORDER,
        POINTS, PAYMENT_TYPE, VEHICLE, TIME, TABLE, PARTY_SIZE, STORE, ADDRESS, NOTE, OPTIONS, GIFTS
    }

    /** The action button's label and state. */
    public enum ButtonState {
        /**
         * PAY, PLACE and NEXT are enabled. CLOSED, EMPTY and DISABLED are not, and DISABLED reuses
         * the confirm label.
         */
        PAY(R.string.pay, true), PLACE(R.string.confirm, true), NEXT(R.string.next, true),
        CLOSED(R.string.store_closed, false), EMPTY(R.string.cart_empty, false), DISABLED(R.string.confirm, false);

        public final int labelRes;
        public final boolean isEnabled;

        ButtonState(int labelRes, boolean isEnabled) {
            this.labelRes = labelRes;
            this.isEnabled = isEnabled;
        }

        /**
         * The label comes from labelRes alone.
         */
        public String getButtonLabel(Context context, OrderVo order) {
            return context.getString(labelRes);
        }
    }

    /**
     * Fixed when the object is created; update never changes it.
     */
    public final String sessionId;
    /**
     * Set by OrderInfoImpl from the profile; update searches it to turn a delivery address id into
     * a full address.
     */
    List<ProfileAddressDto> addresses;
    boolean tenantOrder;
    /**
     * Chosen option values, each kept once; setOption also appends them to note.
     */
    private final List<String> options = new ArrayList<>();
    /**
     * Replaced with a fresh list by update and setCouponCodes rather than edited in place.
     */
    private List<String> couponCodes = new ArrayList<>();
    /**
     * The vehicle description, read back through getCarPlate.
     */
    private String instruction;

    public String orderId;
    public Long number;
    public StoreFullDto store;
    public ProfileAddressDto deliveryAddress;
    public TableDto table;
    public Date deliveryTime;
    public Date dateCreated;
    public BigDecimal amount;
    public BigDecimal serviceFee;
    public BigDecimal surcharge;
    public BigDecimal subTotal;
    public BigDecimal subTotalWithoutDelivery;
    public BigDecimal totalTaxes;
    public BigDecimal totalDiscounts;
    public OrderDto.OrderType orderType;
    public OrderDto.OrderStatuses orderStatus;
    public OrderDto.PaymentStatus paymentStatus;
    public OrderDto.PaymentType paymentType;
    public PaymentInstrument paymentInstrument;
    public Integer maxPointsUsableForOrder;
    public Integer pointsSpent;
    public String note;
    public List<OrderItem> orderItems;
    public BigDecimal changeFrom;
    public Integer partySize;
    public Boolean storeChanged;
    public Integer maxGiftsQty;
    public Integer selectedGiftsCount;
    public List<GiftItemResponseDto> selectedGifts;
    public Boolean canUsePromoCodes;
    public Date expectedTime;
    public Integer expectedIntervalInMinutes;
    public String expectedWarningMessage;
    public Boolean orderCannotBeProcessed;
    public String vendingDeviceId;
    public BigDecimal freeDeliveryNotificationAmount;
    public List<ServiceItemDto> serviceItems;
    public String customerVehicleId;
    public String customerVehicleName;
    public ApiErrorCode errorType;
    public Boolean legalAgreementIsChecked;
    public TipItem tipItem;
    /** Kept out of the server's amount; amount here includes it. */
    public BigDecimal tipsAmount = BigDecimal.ZERO;

    public OrderVo(String sessionId) {
        this.sessionId = sessionId;
    }

    /** Takes the server's order; amount gets the local tip added, the address and table are looked up. */
    public void update(OrderDto dto) {
        // A null order leaves every field as it was.
        if (dto == null) {
            return;
        }
        orderId = dto.orderId;
        number = dto.number;
        // Keeps the current store when the server order has none, so that findTable below still
        // sees the floor plans.
        if (dto.store != null) {
            store = dto.store;
        }
        // A null id clears the address, and an unchanged id keeps the current object. A new id is
        // looked up in the profile addresses, and if it isn't found an address holding only that
        // id is created.
        if (dto.deliveryAddressId == null) {
            deliveryAddress = null;
        } else if (deliveryAddress == null || !dto.deliveryAddressId.equals(deliveryAddress.customerAddressId)) {
            ProfileAddressDto found = OrderInfoImpl.findAddress(addresses, dto.deliveryAddressId);
            deliveryAddress = found != null ? found : new ProfileAddressDto(dto.deliveryAddressId);
        }
        // Resolved after the store above, so the search uses the current floor plans.
        table = findTable(dto.tableId);
        deliveryTime = dto.deliveryTime;
        dateCreated = dto.dateCreated;
        // The local tip sits on top of the server amount; for example, 20.00 from the server plus
        // a tipsAmount of 2.00 gives 22.00. A null server amount stays null.
        amount = dto.amount != null ? dto.amount.add(tipsAmount) : null;
        serviceFee = dto.serviceFee;
        surcharge = dto.surcharge;
        subTotal = dto.subTotal;
        subTotalWithoutDelivery = dto.subTotalWithoutDelivery;
        totalTaxes = dto.totalTaxes;
        totalDiscounts = dto.totalDiscounts;
        orderType = dto.orderType;
        orderStatus = dto.orderStatus;
        paymentStatus = dto.paymentStatus;
        paymentType = dto.paymentType;
        paymentInstrument = dto.paymentInstrument;
        maxPointsUsableForOrder = dto.maxPointsUsableForOrder;
        pointsSpent = dto.pointsSpent;
        note = dto.note;
        orderItems = dto.orderItems;
        changeFrom = dto.changeFrom;
        partySize = dto.partySize;
        storeChanged = dto.storeChanged;
        maxGiftsQty = dto.maxGiftsQty;
        selectedGiftsCount = dto.selectedGiftsCount;
        selectedGifts = dto.selectedGifts;
        // A new list each time, so a list returned earlier by getPromoCodes keeps its old
        // contents.
        couponCodes = new ArrayList<>();
        if (dto.promoCodes != null) {
            for (PromoCodeResponseDto code : dto.promoCodes) {
                couponCodes.add(code.code);
            }
        }
        canUsePromoCodes = dto.canUsePromoCodes;
        expectedTime = dto.expectedTime;
        expectedIntervalInMinutes = dto.expectedIntervalInMinutes;
        expectedWarningMessage = dto.expectedWarningMessage;
        orderCannotBeProcessed = dto.orderCannotBeProcessed;
        vendingDeviceId = dto.vendingDeviceId;
        freeDeliveryNotificationAmount = dto.freeDeliveryNotificationAmount;
        serviceItems = dto.serviceItems;
        customerVehicleId = dto.customerVehicleId;
        // The vehicle's display name is taken from its brand.
        customerVehicleName = dto.customerVehicleBrand;
    }

    /**
     * Searches every floor plan of the store and returns the first table found. A null id, store
     * or plan list gives null.
     */
    private TableDto findTable(String tableId) {
        if (tableId == null || store == null || store.floorPlans == null) {
            return null;
        }
        for (FloorPlanDto plan : store.floorPlans) {
            TableDto found = plan.findTable(tableId, true);
            if (found != null) {
                return found;
            }
        }
        // If no plan has the table, the current table is kept only when its id matches.
        return table != null && tableId.equals(table.tableId) ? table : null;
    }

    /** The first input still missing, else PAY for online payment types and PLACE_ORDER otherwise. */
    public NextStep getNextStep() {
        // The checks run in this order and the first one that fails wins. For example, a delivery
        // order with items, an open store, no error and no address gives ADDRESS, which shows as
        // NEXT.
        if (orderItems == null || orderItems.isEmpty()) return NextStep.EMPTY_ORDER;
        if (Boolean.TRUE.equals(orderCannotBeProcessed)) return NextStep.FIX_ERROR;
        if (orderType == null) return NextStep.ORDER_TYPE;
        // A closed store asks for a time when the order type allows scheduling and none is chosen
        // yet; otherwise the store is reported closed. A chosen time moves the check to that
        // moment.
        if (!isStoreOpen()) return canChooseTime() && deliveryTime == null ? NextStep.TIME : NextStep.STORE_CLOSED;
        // An address outside the delivery zone is sent to the address step; any other API error
        // blocks the order as FIX_ERROR.
        if (errorType == ApiErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE) return NextStep.ADDRESS;
        if (errorType != null) return NextStep.FIX_ERROR;
        if (orderType == OrderDto.OrderType.DELIVERY && deliveryAddress == null) return NextStep.ADDRESS;
        if (orderType == OrderDto.OrderType.DRIVE_THRU && TextUtils.isEmpty(customerVehicleId)) return NextStep.VEHICLE;
        if (isTableRequired() && table == null) return NextStep.TABLE;
        if (store != null && store.partySizeEnabled && orderType == OrderDto.OrderType.DINE_IN && partySize == null) return NextStep.PARTY_SIZE;
        // Only an explicit false blocks the order; null means no agreement is needed.
        if (Boolean.FALSE.equals(legalAgreementIsChecked)) return NextStep.LEGAL_AGREEMENT;
        // The store is checked first because isPaymentSelectionEnabled reads it without a null
        // check. UNKNOWN counts as no payment type.
        if (store != null && isPaymentSelectionEnabled() && (paymentType == null || paymentType == OrderDto.PaymentType.UNKNOWN)) return NextStep.PAYMENT_TYPE;
        // Reached only when every earlier check passes.
        return paymentType != null && paymentType.isOnline() ? NextStep.PAY : NextStep.PLACE_ORDER;
    }

    /**
     * Steps that ask for input show NEXT. NONE, LEGAL_AGREEMENT and FIX_ERROR show a disabled
     * confirm button.
     */
    public ButtonState getButtonState() {
        switch (getNextStep()) {
            case STORE_CLOSED: return ButtonState.CLOSED;
            case EMPTY_ORDER: return ButtonState.EMPTY;
            case NONE: case LEGAL_AGREEMENT: case FIX_ERROR: return ButtonState.DISABLED;
            case PAY: return ButtonState.PAY;
            case PLACE_ORDER: return ButtonState.PLACE;
            default: return ButtonState.NEXT;
        }
    }

    private boolean isStoreOpen() {
        // With no store, the order counts as open. Without a chosen time, the check uses the
        // current moment.
        return store == null || store.isOpenAt(deliveryTime != null ? deliveryTime : new Date(), orderType);
    }

    /** Quick and bar orders are served at once; the others may be scheduled. */
    public boolean canChooseTime() {
        // Orders tied to a vending device also can't be scheduled.
        return orderType != OrderDto.OrderType.QUICK && orderType != OrderDto.OrderType.BAR && vendingDeviceId == null;
    }

    public Boolean isPickupStoreOpen() {
        // store must be non-null; unlike isStoreOpen, there is no fallback. The check uses the
        // take-out order type.
        return store.isOpenAt(deliveryTime != null ? deliveryTime : new Date(), OrderDto.OrderType.TAKE_OUT);
    }

    public Boolean isDeliveryStoreOpen() {
        // The same check as above for the delivery order type; store must be non-null.
        return store.isOpenAt(deliveryTime != null ? deliveryTime : new Date(), OrderDto.OrderType.DELIVERY);
    }

    /** The items' own total, for stores that show a menu without ordering. */
    public BigDecimal getCalculatedAmount() {
        BigDecimal total = BigDecimal.ZERO;
        if (orderItems != null) {
            for (OrderItem item : orderItems) {
                // Uses the server's totalPrice where present, otherwise the local one. Items with
                // neither add nothing, so an empty or null list totals zero.
                BigDecimal price = item.totalPrice != null ? item.totalPrice : item.localTotalPrice;
                if (price != null) total = total.add(price);
            }
        }
        return total;
    }

    public BigDecimal getSubTotalWithoutDelivery() {
        // Falls back to subTotal when the server sends no separate figure.
        return subTotalWithoutDelivery != null ? subTotalWithoutDelivery : subTotal;
    }

    public String getCarPlate() {
        return instruction;
    }

    /** The car's description given with the chosen vehicle. */
    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public List<String> getOptions() {
        return options;
    }

    public boolean hasOptions() {
        return !options.isEmpty();
    }

    /** Adds a chosen option to the order's note (once). */
    public void setOption(String value) {
        // Empty values and values already chosen are ignored, so the note never gets the same
        // option twice.
        if (TextUtils.isEmpty(value) || options.contains(value)) return;
        options.add(value);
        // Each option starts a new line; for example, a note of "A" plus option "B" becomes
        // "A\nB", and an empty note becomes just "B".
        note = TextUtils.isEmpty(note) ? value : note + "\n" + value;
    }

    public List<String> getPromoCodes() {
        return couponCodes;
    }

    public void setCouponCodes(List<String> codes) {
        // Copies the list so later changes to the caller's list don't reach the order; null
        // becomes empty.
        couponCodes = codes != null ? new ArrayList<>(codes) : new ArrayList<>();
    }

    public boolean isPromoCodesEnabled() {
        // A null flag from the server counts as disabled.
        return Boolean.TRUE.equals(canUsePromoCodes);
    }

    public void setGiftItems(List<GiftItemResponseDto> gifts) {
        selectedGifts = gifts;
        int count = 0;
        if (gifts != null) {
            // The count is the sum of the gift quantities, not the number of entries; for example,
            // quantities 2 and 1 give 3. A null list gives 0.
            for (GiftItemResponseDto gift : gifts) count += gift.quantity;
        }
        selectedGiftsCount = count;
    }

    public boolean hasGifts() {
        // True only for a positive maximum; null or 0 means the order offers no gifts.
        return maxGiftsQty != null && maxGiftsQty > 0;
    }

    public boolean supportsTables() {
        // Only dine-in orders at a store with at least one floor plan offer tables.
        return orderType == OrderDto.OrderType.DINE_IN && store != null && store.floorPlans != null && !store.floorPlans.isEmpty();
    }

    public boolean isTableRequired() {
        // Any order that supports tables requires one before it can go on.
        return supportsTables();
    }

    /** Whether the table is booked ahead (a scheduled order) rather than taken now. */
    public boolean getTableOptions() {
        // True when a delivery time is set, so the table is booked for that time.
        return deliveryTime != null;
    }

    public boolean hasExpectedTime() {
        return expectedTime != null;
    }

    public boolean hasWarningMessage() {
        return !TextUtils.isEmpty(expectedWarningMessage);
    }

    /** A vending order is bound to its device's order type. */
    public boolean isOrderTypeLocked() {
        return vendingDeviceId != null;
    }

    public boolean isPaymentSelectionEnabled() {
        // store must be non-null. Ordering must be enabled at the store, and vending orders never
        // choose a payment type.
        return store.isOrderingEnabled() && vendingDeviceId == null;
    }

    public boolean isPointsAvailable() {
        return maxPointsUsableForOrder != null && maxPointsUsableForOrder > 0;
    }

    /** A third-party loyalty card is offered where the app's own points are not. */
    public boolean hasThirdPartyLoyalty() {
        // The exact opposite of isPointsAvailable.
        return !isPointsAvailable();
    }

    public boolean isThirdPartyLoyaltyApplied() {
        // Detected by the note containing the third-party points label prefix from resources; a
        // null note gives false.
        return note != null && note.contains(ResourceUtils.getString(R.string.thirdPartyPoints_label_prefix));
    }

    /** The order is for the tenant's stores at large, so its store may be chosen among them. */
    public boolean isTenantOrder() {
        return tenantOrder;
    }
}
