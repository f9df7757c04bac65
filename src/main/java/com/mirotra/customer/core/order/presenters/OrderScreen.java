/*
 * Declares the order screen presenter's steps as abstract methods and maps a wider set of
 * alternate call names onto them through default methods, so views and hosts can call either name.
 * Most defaults forward their arguments unchanged to one step. Some adapt them first: they wrap a
 * single promo code in a list, turn an as-soon-as-possible choice into a null delivery time,
 * reorder or rename parameters, or chain two steps. One default goes past the steps to the
 * application's order model.
 */
package com.mirotra.customer.core.order.presenters;

import android.content.DialogInterface;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.views.floorplan.TableButton;
import com.mirotra.customer.core.order.fragments.AddPromoCodeFragment;
import com.mirotra.customer.core.order.fragments.OrderOptionsFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipItem;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ai.ModifierPriceInfo;
import web.WebPageArgs;
import reactive.RxSingle;

/**
 * The order screen's presenter (OrderActivityPresenter) as it names its steps, with each
 * OrderScreenView and host callback routed to the step that does that job.
 */
public interface OrderScreen extends OrderScreenView {
    /**
     * The abstract steps are implemented by the presenter; the default methods below route to them
     * or to OrderScreenView members such as isEditable, discardOrder, getOrderId and
     * loadOrderSummary.
     */
    void onStoreInfoClicked();
    void onCloseClicked();
    void onOptionsClicked();
    void onPartySizeSelected(Integer partySize);
    void onNotesEditionDone(String note, String orderItemId);
    void onHistoryOrderClicked(HistoryOrderVo historyOrderVo);
    void onViewReady();
    void onStoreClicked(StoreLessDto store);
    void onEditAddressClicked(AddressModel address);
    void onOrderTypeSelected(OrderDto.OrderType orderType);
    void onItemsChanged();
    /**
     * Also serves as the error path of refreshOrder(boolean) below.
     */
    void handleLoadError(Throwable e);
    void removePaymentInstrument(PaymentInstrument instrument, boolean openPaymentScreen);
    void onPaymentInfoClicked();
    void onDeliveryTimeSelected(Date deliveryTime);
    Boolean isOnlinePaymentDisabled();
    void onChangeFromSelected(BigDecimal changeFrom);
    void onTableClicked();
    void onBackClicked();
    void setPointsApplicable(boolean applicable);
    void loadMainStoreOrderTypes();
    /**
     * Also reached as createOrderOrFail, which passes the error code through.
     */
    RxSingle loadOrderWithError(ApiErrorCode errorType);
    void onOrderInfoClicked(boolean show);
    void onNoteClicked();
    RxSingle getCurrentLocationAddress();
    void onOrderTypeClicked();
    void onOptionSelected(String value);
    RxSingle loadTimeSlots();
    RxSingle loadPaymentInstruments();
    void onLegalLinkClicked(WebPageArgs linkContainer);
    RxSingle selectPaymentType(String paymentType);
    void onActionButtonClicked();
    DialogInterface.OnClickListener getSheetClickListener();
    void onOrderItemClicked(OrderItem orderItem, TenantFullDto tenantFullDto);
    RxSingle loadFloorPlans();
    /**
     * Reached from onInstrumentSelected and payWithInstrument, whose boolean arrives here as
     * closeOnSuccess.
     */
    void onPaymentInstrumentSelected(PaymentInstrument instrument, boolean closeOnSuccess);
    void onItemNoteClicked(OrderItem orderItem);
    void onMenuClicked();
    void onCodesApplied(List<String> list);
    void onTimeClicked();
    void onTableSelected(TableButton tableButton, TableDto table);
    /**
     * Single target of hideLoader and hideLoadingOverlay, which pass false, and of setBusy and
     * setLoading, which pass their flag through.
     */
    void setProgressVisible(boolean show);
    void onOptionRequested(OrderOptionsFragment.Callback callback);
    void onAddMoreClicked();
    Date getDeliveryTime();
    void onMenuItemConfigured(MenuItemVo menuItemVo, BigDecimal weight, ModifierPriceInfo modifiersAndPath, String weightStr, String forOrderItemId);
    void onTipSelected(TipItem tipsValue);
    void onVehicleInfoSaved(boolean notClearData, String customerVehicleId, String instruction);
    void onPaymentInstrumentLongClicked(PaymentInstrument instrument, boolean allowRemoveInstrument);
    void notifyOrderReady();
    RxSingle validateOrderTypes(OrderDto orderDto);
    void onPartySizeClicked();
    void onDeliveryAddressSelected(AddressModel address);

    /**
     * Arguments map by position: quantity becomes the weight, the weight string becomes weightStr,
     * and orderItemId becomes forOrderItemId.
     */
    default void addMenuItem(MenuItemVo item, BigDecimal quantity, ModifierPriceInfo price, String weight, String orderItemId) { onMenuItemConfigured(item, quantity, price, weight, orderItemId); }
    /**
     * A null code applies an empty list; any other code is sent as an immutable one-element list.
     */
    default void addPromoCode(String code) { onCodesApplied(code == null ? new ArrayList<>() : java.util.Collections.singletonList(code)); }
    default void applyPromoCodes(List<String> codes) { onCodesApplied(codes); }
    default void openAddPromoCode(AddPromoCodeFragment.AddPromoCodeCallbacks parent) { }
    default void applyTipsFromSelection(TipItem tipItem) { onTipSelected(tipItem); }
    /**
     * The time can be changed only while the order is editable.
     */
    default boolean canChangeTime() { return isEditable(); }
    /**
     * The order is discarded first and the screen is closed afterwards.
     */
    default void cancelOrder() { discardOrder(); onCloseClicked(); }
    default void continueOrder() { onActionButtonClicked(); }
    default RxSingle createOrderOrFail(ApiErrorCode code) { return loadOrderWithError(code); }
    default void editItemNote(OrderItem item) { onItemNoteClicked(item); }
    default RxSingle getFloorplans() { return loadFloorPlans(); }
    default RxSingle getReservations() { return loadTimeSlots(); }
    /**
     * The reservation date and the delivery time are the same value.
     */
    default Date getReservationDate() { return getDeliveryTime(); }
    default RxSingle getInstruments() { return loadPaymentInstruments(); }
    /**
     * getInstruments and loadPaymentMethods both load payment instruments.
     */
    default RxSingle loadPaymentMethods() { return loadPaymentInstruments(); }
    default DialogInterface.OnClickListener getItemClickListener() { return getSheetClickListener(); }
    default void hideLoader() { setProgressVisible(false); }
    default void hideLoadingOverlay() { setProgressVisible(false); }
    default void setBusy(boolean active) { setProgressVisible(active); }
    default void setLoading(boolean status) { setProgressVisible(status); }
    /**
     * Calls contains on the list from getAvailableOrderTypes, so that list must be non-null.
     */
    default Boolean isDeliveryAvailable() { return getAvailableOrderTypes().contains(OrderDto.OrderType.DELIVERY); }
    default RxSingle loadOrderDetails() { return loadOrderSummary(); }
    default void loadStore() { loadMainStoreOrderTypes(); }
    default RxSingle loadStoreForOrderDto(OrderDto order) { return validateOrderTypes(order); }
    default void onAddressSaved() { onItemsChanged(); }
    default void onAddressStep() { onAddressClicked(); }
    default void onBackPressed() { onBackClicked(); }
    default void onDataReady() { onViewReady(); }
    default void onDateStep() { onTimeClicked(); }
    default void onDismiss() { onCloseClicked(); }
    default void onDismissSheet() { }
    default void onResume() { }
    default void onHistoryLoaded(HistoryOrderVo order) { onHistoryOrderClicked(order); }
    /**
     * deselectOthers is passed on as the openPaymentScreen flag.
     */
    default void onInstrumentDeleted(PaymentInstrument instrument, boolean deselectOthers) { removePaymentInstrument(instrument, deselectOthers); }
    default void onInstrumentSelected(PaymentInstrument instrument, boolean deselectOthers) { onPaymentInstrumentSelected(instrument, deselectOthers); }
    /**
     * becauseEditOrder is passed on as the closeOnSuccess flag.
     */
    default void payWithInstrument(PaymentInstrument instrument, boolean becauseEditOrder) { onPaymentInstrumentSelected(instrument, becauseEditOrder); }
    default void showPaymentSheet() { onPaymentInfoClicked(); }
    default void onPaymentStep() { onPaymentInfoClicked(); }
    default void onItemEdit(OrderItem item, TenantFullDto tenant) { onOrderItemClicked(item, tenant); }
    default void onLocationChanged(AddressModel address) { }
    /**
     * The cast succeeds only when the single returned by getCurrentLocationAddress is of that
     * type; otherwise a ClassCastException is thrown.
     */
    default zm.f_2 getStoreSource() { return (zm.f_2) getCurrentLocationAddress(); }
    /**
     * Goes past the presenter steps and asks the application component's order model for the free
     * items available to this order (getOrderId) at the given store.
     */
    default reactive.RxSingle fetchAvailableGifts(String storeId) { return Application.getComponent().getOrderModel().getAvailableFreeItems(getOrderId(), storeId); }
    default void onStoreDetails(StoreLessDto store) { onStoreClicked(store); }
    default void onNoteStep() { onNoteClicked(); }
    default void onPartySizeStep() { onPartySizeClicked(); }
    default void onTableStep() { onTableClicked(); }
    default void onSubmit() { onActionButtonClicked(); }
    default void onTableClick(TableButton button, TableDto table) { onTableSelected(button, table); }
    default void openOrderDetails() { onOrderInfoClicked(true); }
    default void openStoreAddress(String city, String street) { onStoreInfoClicked(); }
    default void setChangeFrom(BigDecimal price) { onChangeFromSelected(price); }
    /**
     * A null address is ignored, so the step runs only for a real address.
     */
    default void setDeliveryAddress(AddressModel address) { if (address != null) onDeliveryAddressSelected(address); }
    default void setDeliveryTime(Date date) { onDeliveryTimeSelected(date); }
    /**
     * As soon as possible selects a null delivery time; otherwise the time-picking step is opened.
     */
    default void setScheduled(boolean asap) { if (asap) onDeliveryTimeSelected(null); else onTimeClicked(); }
    default void setLegalAgreement(boolean accepted) { setLegalAgreementChecked(accepted); }
    /**
     * The parameters arrive as (orderItemId, note) and are passed on as (note, orderItemId).
     */
    default void setNotes(String orderItemId, String note) { onNotesEditionDone(note, orderItemId); }
    default void setOrderType(OrderDto.OrderType type) { onOrderTypeSelected(type); }
    default void setPartySize(Integer count) { onPartySizeSelected(count); }
    default void setPointsUsable(boolean usable) { setPointsApplicable(usable); }
    /**
     * The car name is passed on as the vehicle instruction.
     */
    default void setVehicle(boolean notClearData, String carId, String carName) { onVehicleInfoSaved(notClearData, carId, carName); }
    default void showLegalPage(WebPageArgs args) { onLegalLinkClicked(args); }
    /** The draft synced and rebuilt with the profile and store (the order the screen shows), then the order screen. */
    default void refreshOrder(boolean withMessage) { refreshOrder().subscribe(o -> onItemsChanged(), e -> handleLoadError((Throwable) e)); }
}
