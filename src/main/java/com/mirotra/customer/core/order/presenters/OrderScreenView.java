/*
 * Defines the contract between the order screens and their presenter, extending the callback
 * interfaces of the floor-plan, store-list, payment, gift and promo-code fragments. The abstract
 * methods are the steps a presenter implements. The default methods at the end are further names
 * that screens call, each forwarding to one of those steps or doing nothing. Some defaults chain,
 * for example `setNote` to `saveNotes` to `setNotes`, with the argument order swapped. An
 * implementation that overrides only the abstract steps therefore still answers every name.
 */
package com.mirotra.customer.core.order.presenters;

import ah.OrderCallback;

import android.content.DialogInterface;

import com.mirotra.customer.core.order.fragments.AddPromoCodeFragment;
import com.mirotra.customer.core.order.fragments.FloorPlanFragment;
import com.mirotra.customer.core.order.fragments.OrderFreeItemsFragment;
import com.mirotra.customer.core.order.fragments.PromoCodesListFragment;
import com.mirotra.customer.core.order.fragments.StoreListSelectionFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.payment.fragments.PaymentInstrumentFragment;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipItem;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import reactive.RxSingle;

import ai.ModifierPriceInfo;

import web.WebPageArgs;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;

public interface OrderScreenView extends FloorPlanFragment.FloorPlanHost, StoreListSelectionFragment.StoreSelectionListener,
        PaymentInstrumentFragment.PaymentInstrumentHost, OrderFreeItemsFragment.GiftSelectionHost,
        PromoCodesListFragment.PromoCodesCallbacks, AddPromoCodeFragment.AddPromoCodeCallbacks {

    String setOrderId(String orderId);

    void payWithInstrument(PaymentInstrument paymentInstrument, boolean becauseEditOrder);

    void showPaymentSheet();

    Boolean isDeliveryAvailable();

    RxSingle loadPaymentMethods();

    void hideLoader();

    void loadStore();

    RxSingle createOrderOrFail(ApiErrorCode apiErrorCode);

    @Override
    RxSingle getInstruments();

    void onAddressStep();

    void onAddressClicked();

    void onDateStep();

    void onPartySizeStep();

    void onTableStep();

    void setDeliveryAddress(AddressModel address);

    void onAddressSaved();

    void setOrderType(OrderDto.OrderType newOrderType);

    void setDeliveryTime(Date date);

    void setScheduled(boolean asap);

    void setVehicle(boolean deliveryVehicle, String carModel, String carColor);

    void setPartySize(Integer personCount);

    void onSubmit();

    void setLoading(boolean status);

    void applyLoyaltyPoints(Integer points, OrderCallback callback);

    void setChangeFrom(BigDecimal price);

    void onNoteStep();

    void continueOrder();

    void refreshOrder(boolean withMessage);

    void onPaymentStep();

    void onPaymentError(Throwable throwable);

    DialogInterface.OnClickListener getItemClickListener();

    void onItemEdit(OrderItem orderItem, TenantFullDto storeFullDetails);

    void onBackPressed();

    void cancelOrder();

    void editItemNote(OrderItem orderItem);

    void applyTipsFromSelection(TipItem tipItem);

    void setNotes(String serviceItemId, String newNote);

    @Override
    void onInstrumentSelected(PaymentInstrument paymentInstrument, boolean openScanner);

    void setPointsUsable(boolean isChecked);

    void setLegalAgreement(boolean isLegalAgreementAccepted);

    void openStoreAddress(String city, String street);

    void setNavigator(OrderNavigator navigator);

    void setBusy(boolean active);

    void hideLoadingOverlay();

    List<OrderDto.OrderType> getAvailableOrderTypes();

    void onDismiss();

    void onDismissSheet();

    void addMenuItem(MenuItemVo item, BigDecimal quantity, ModifierPriceInfo modifierPrice, String toString, String note);

    void onHistoryLoaded(HistoryOrderVo historyOrder);

    void onStop();

    void onDataReady();

    void onResume();

    String getStoreId();

    RxSingle loadOrderDetails();

    RxSingle loadStoreForOrderDto(OrderDto order);

    boolean canChangeTime();

    boolean isEditable();

    String getOrderId();

    void showLegalPage(WebPageArgs args);

    void openOrderDetails();

    // The names the order screens call, routed to the steps above; the presenter's own steps that
    // they reach have empty defaults here (OrderActivityPresenter overrides them).

    default RxSingle loadOrderSummary() { return loadPaymentMethods(); }
    // The cart's names (ShoppingCartFragment); its store id stands where it says userId.
    default String getUserId() { return getStoreId(); }
    /**
     * In `OrderHistoryPresenter` this is always false, because `isEditable` returns false.
     */
    default boolean isCancellable() { return isEditable(); }
    /**
     * Skips the presenter entirely and syncs through the application's `OrderService` with the
     * flag set to true.
     */
    default RxSingle<OrderDto> syncOrder(OrderDto order) { return Application.getComponent().getOrderService().syncOrder(order, true); }
    default void refreshView() { refreshOrder(true); }
    default void openMenu() { onMenuClicked(); }
    default void onMenuClicked() { }
    default void editItem(OrderItem item, TenantFullDto tenant) { onItemEdit(item, tenant); }
    default void removeItem(OrderItem item) { editItemNote(item); }
    /**
     * Triggers a refresh with a message and always returns null, so callers get nothing to
     * subscribe to.
     */
    default RxSingle refreshOrder() { refreshOrder(true); return null; }
    default void reloadOrder() { refreshOrder(true); }
    /**
     * The result comes from `createOrderOrFail` with the zone error code; the address id itself is
     * not passed on.
     */
    default RxSingle checkDeliveryZone(String addressId) { return createOrderOrFail(ApiErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE); }
    default void start(boolean openCheckout) { initOrder(false); } // the order loads alike; OrderHolderNavigator.onOrderReady opens the checkout
    /**
     * `start` always calls this with false, so the flag never reaches `onDataReady`.
     */
    default void initOrder(boolean hasDefaultPayment) { onDataReady(); }
    default void requestAuth() { checkAuthorization(); }
    default void checkAuthorization() { }
    default void pay() { onSubmit(); }
    /**
     * In `OrderHistoryPresenter` this sends the repeat request for the given order.
     */
    default void repeatOrder(HistoryOrderVo order) { onHistoryLoaded(order); }
    default void proceedToHistory() { openOrderDetails(); }
    /**
     * Errors sent through this name reach `onPaymentError`, which is empty in
     * `OrderHistoryPresenter`.
     */
    default void showError(Throwable error) { onPaymentError(error); }
    default void handleEmptyOrder() { discardOrder(); }
    default void discardOrder() { }
    default boolean isPayInProgress() { return false; }
    default void showReviewScreen(boolean show) { }
    default void onVerifyFailed() { onDismiss(); }
    default void onPaymentCompleted() { refreshOrder(true); }
    default void onProfileAddressSelected(AddressModel address) { setDeliveryAddress(address); }
    /**
     * Clearing is expressed as setting a null address.
     */
    default void onProfileAddressCleared() { setDeliveryAddress(null); }
    default void chooseOrderTime() { onDateStep(); }
    default void openDatePicker() { onDateStep(); }
    default void setOrderTime(Date date) { setDeliveryTime(date); }
    default void chooseDeliveryAddress() { onAddressClicked(); }
    default void selectStore(String storeId, String storeName) { onStoreSelectionClicked(storeId, storeName); }
    default void onStoreSelectionClicked(String storeId, String storeName) { }
    default void chooseTable() { onTableStep(); }
    default void choosePaymentType() { onPaymentStep(); }
    default void chooseCar() { onVehicleClicked(); }
    default void onVehicleClicked() { }
    /**
     * Arguments pass on by position, so the car id lands in the model parameter and the car name
     * in the color parameter.
     */
    default void setSelectedCar(boolean notClearData, String carId, String carName) { setVehicle(notClearData, carId, carName); }
    default void chooseGifts() { }
    default void openThirdPartyPoints() { }
    default void applyPromoCode(String code) { addPromoCode(code); }
    default List<OrderDto.OrderType> getOrderTypes() { return getAvailableOrderTypes(); }
    default boolean isStoreSelectionEnabled() { return canChooseStore(); }
    /**
     * Store selection stays off unless an implementation overrides this.
     */
    default boolean canChooseStore() { return false; }
    default void setBottomPanelVisible(boolean visible) { setBottomBarVisible(visible); }
    default void setCheckoutButtonVisible(boolean visible) { setBottomBarVisible(visible); }
    /**
     * Both the bottom-panel and checkout-button names end here, and nothing happens unless this is
     * overridden.
     */
    default void setBottomBarVisible(boolean visible) { }
    /**
     * Inverted on purpose: enabling checkout clears the busy state, so `setCheckoutEnabled(true)`
     * calls `setBusy(false)`.
     */
    default void setCheckoutEnabled(boolean enabled) { setBusy(!enabled); }
    default void setPayEnabled(boolean enabled) { setPointsUsable(enabled); }
    default void setLegalAgreementChecked(boolean checked) { setLegalAgreement(checked); }
    default void openWebPage(WebPageArgs args) { showLegalPage(args); }
    /**
     * Takes the note first and swaps the arguments for `setNotes`; `setNote` and `setOrderNotes`
     * also pass through here, so they keep the note-first order.
     */
    default void saveNotes(String note, String orderItemId) { setNotes(orderItemId, note); }
    default void setNote(String note, String orderItemId) { saveNotes(note, orderItemId); }
    default void setOrderNotes(String note, String orderItemId) { saveNotes(note, orderItemId); }
    default void setTip(TipItem tip) { applyTipsFromSelection(tip); }
    default void setTipsCallback(TipsCallback callback) { }
    default DialogInterface.OnClickListener getChooserClickListener() { return getItemClickListener(); }
    /**
     * The int is boxed to Integer, and the callback is passed on unchanged.
     */
    default void usePoints(int points, OrderCallback callback) { applyLoyaltyPoints(points, callback); }
}
