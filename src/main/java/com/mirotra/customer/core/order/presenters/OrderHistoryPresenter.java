/*
 * Drives the screen for a past order through the full order-screen contract. Most editing steps
 * either do nothing or send the view back to the order screen. The constructor registers for push
 * updates on this order id. Status changes and `getFloorplans` go through `loadPaymentMethods`,
 * which fetches the order history and caches the store's payment processor and a `HistoryOrderVo`.
 * Those two cached fields back `isDeliveryAvailable`, `getStoreId`, `onStop` and `onBackPressed`.
 * Repeating an order sends the past order to the server, replaces the saved orders with the merged
 * result and navigates back.
 */
package com.mirotra.customer.core.order.presenters;

import ah.OrderCallback;
import orderholder.OrderHolderNavigator;

import ai.ModifierPriceInfo;

import android.content.DialogInterface;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.push.PushNotificationRegistry;
import com.mirotra.customer.core.common.views.floorplan.TableButton;
import com.mirotra.customer.core.order.fragments.AddPromoCodeFragment;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipItem;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import web.WebPageArgs;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import zm.RxSingle;

public class OrderHistoryPresenter implements OrderScreenView, PushNotificationRegistry.OrderStatusListener {

    private final OrderHolderNavigator view;
    private final String orderId;
    /**
     * Set only inside `loadPaymentMethods`; `isDeliveryAvailable` reads it, so that load must have
     * succeeded first.
     */
    private PaymentProcessor storeInfo;
    /**
     * Null until `loadPaymentMethods` succeeds; every reader except `onHistoryDetailsLoaded`
     * checks for null first.
     */
    private HistoryOrderVo historyOrder;

    public OrderHistoryPresenter(OrderHolderNavigator view, String orderId) {
        this.view = view;
        this.orderId = orderId;
        // Push updates for this order id arrive in `onOrderStatusChanged` from the moment the
        // presenter exists.
        PushNotificationRegistry.getInstance().addOrderListener(orderId, this);
    }

    @Override
    public void onDismiss() {
        view.showOrderScreen();
    }

    @Override
    public void setOrderType(OrderDto.OrderType orderType) {

    }

    @Override
    public Date getReservationDate() {
        // Returns null until the history has been loaded.
        return historyOrder != null ? historyOrder.deliveryTime : null;
    }

    @Override
    public void onHistoryLoaded(HistoryOrderVo historyOrder) {
        view.showContent();
        // Works from the passed order rather than the cached field, so it also works before any
        // history load; the repeat request carries only that order's id.
        Application.getComponent().getOrderApi()
                .repeatOrder2(new RepeatOrderDto(historyOrder.orderId))
                .subscribe(posBaseResponse -> onRepeatOrderLoaded(historyOrder, (PosBaseResponse) posBaseResponse), error -> onOrderLoadError((Throwable) error));
    }

    @Override
    public void onOrderStatusChanged(OrderStatusChangedPayload payload) {
        // A successful reload recaches both fields and redraws the history; a failure is only
        // logged and leaves the screen as it was.
        loadPaymentMethods().subscribe(historyOrderVo -> view.showHistoryOrder((HistoryOrderVo) historyOrderVo), error -> Logger.logException((Throwable) error));
    }

    @Override
    public void onAddressStep() {

    }

    @Override
    public void onSubmit() {
    }

    @Override
    public void payWithInstrument(PaymentInstrument instrument, boolean becauseEditOrder) {

    }

    @Override
    public void showPaymentSheet() {
    }

    @Override
    public boolean canChangeTime() {
        return true;
    }

    @Override
    public void setPartySize(Integer personCount) {

    }

    @Override
    public RxSingle loadOrderDetails() {
        return null;
    }

    @Override
    public void hideLoadingOverlay() {

    }

    @Override
    public RxSingle loadStoreForOrderDto(OrderDto order) {
        return null;
    }

    @Override
    public void onDateStep() {

    }

    @Override
    public void onStoreSelected(StoreLessDto storeLessDto) {
        ToastUtils.showTodoError();
    }

    @Override
    public void onAddressClicked() {

    }

    @Override
    public void onPartySizeStep() {
    }

    @Override
    public void onNoteStep() {

    }

    @Override
    public void onTableStep() {

    }

    @Override
    public void loadStore() {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void onStoreDetails(StoreLessDto store) {
        ToastUtils.showTodoError();
    }

    @Override
    public void setBusy(boolean isBusy) {
        view.setRefreshing(isBusy);
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onTableClick(TableButton wrapper, TableDto table) {

    }

    @Override
    public void onAddressSaved() {
        view.showOrderScreen();
    }

    @Override
    public void setScheduled(boolean scheduled) {
        // Hands the order id and the flag to the view's message dialog instead of changing any
        // order state.
        view.showMessageDialog(orderId, scheduled);
    }

    @Override
    public void setDeliveryTime(Date deliveryTime) {

    }

    @Override
    public void setDeliveryAddress(AddressModel model) {
    }

    @Override
    public void onLocationChanged(AddressModel model) {
        ToastUtils.showTodoError();
    }

    @Override
    public void refreshOrder(boolean withMessage) {
        view.showOrderScreen();
    }

    @Override
    public void cancelOrder() {
        view.showContent();
        // On success the screen returns to the order view; on failure the loader is hidden and the
        // error is shown.
        Application.getComponent().getOrderModel().cancelOrder(orderId).subscribe(this::onStatusLoaded, this::onStatusError);
    }

    private void onStatusLoaded(String s) {
        view.showOrderScreen();
    }

    private void onStatusError(Throwable throwable) {
        view.hideLoading();
        view.showError(throwable);
    }

    @Override
    public String setOrderId(String orderId) {
        return "";
    }

    @Override
    public void onPaymentError(Throwable throwable) {
    }

    @Override
    public void addPromoCode(String code) {
        view.showOrderScreen();
    }

    @Override
    public void applyPromoCodes(List<String> promoCodes) {
        view.showOrderScreen();
    }

    @Override
    public void setNotes(String serviceItemId, String newNote) {
        view.showOrderScreen();
    }

    @Override
    public void onBackPressed() {
        // Going back reopens the promo code list only when a loaded order has codes.
        if (historyOrder != null) {
            if (historyOrder.hasPromoCodes()) {
                view.showPromoCodes(historyOrder.getPromoCodes(), false);
            }
        }
    }

    @Override
    public void applyTipsFromSelection(TipItem tipItem) {

    }

    @Override
    public void applyLoyaltyPoints(Integer points, OrderCallback callback) {
        view.showContent();
        // After points are spent, `reloadOrder` fetches the history again; a failed spend hides
        // the loader and shows the error.
        Application.getComponent().getOrderModel().spendPoints(orderId, points).subscribe(
                posBaseResponse -> reloadOrder((PosBaseResponse) posBaseResponse),
                error -> onReloadError((Throwable) error)
        );
    }

    private void onRepeatOrderLoaded(HistoryOrderVo historyOrder, PosBaseResponse posBaseResponse) {
        // A missing response or result is silently ignored: nothing is saved, shown or navigated.
        if (posBaseResponse != null && posBaseResponse.result != null) {
            // Saved orders are cleared first, so the repeated order becomes the only stored one.
            Application.getComponent().getOrderModel().clearOrders();
            Application.getComponent().getOrderModel().saveOrder(mergeOrderItems((OrderDto) posBaseResponse.result, historyOrder));
            view.showMessage(((OrderDto) posBaseResponse.result).getStoreId());
            // Navigating back is limited to views that are an `OrderHolderFragment`.
            if (view instanceof OrderHolderFragment) {
                view.navigateBack();
            }
        }
    }

    private void onOrderLoadError(Throwable error) {
        Logger.logException(error);
        view.showErrorState(error);
    }

    private void onHistoryDetailsLoaded(HistoryDetailedOrderDto historyOrderDto) {
        // Updates the cached `historyOrder` in place, so it relies on an earlier successful
        // `loadPaymentMethods`.
        historyOrder.updateDetails(historyOrderDto);
        view.navigateBack();
        view.hideLoading();
        view.onRepeatOrder(historyOrder);
    }

    private void reloadOrder(PosBaseResponse dto) {
        // Refetches the order after points are spent; errors go to the view's error state.
        Application.getComponent().getOrderModel()
                .getOrderHistory(orderId)
                .subscribe(this::onHistoryDetailsLoaded, view::showErrorState);
    }

    private void onReloadError(Throwable error) {
        view.hideLoading();
        view.showError(error);
    }

    /**
     * Overwrites store and order type with the past order's values, then copies names and notes by
     * list position. Example: if the server returns 3 items and the history has 2, items 0 and 1
     * take the old name and note while item 2 keeps the server values. The same `orderDto` is
     * changed and returned.
     */
    private OrderDto mergeOrderItems(OrderDto orderDto, HistoryOrderVo historyOrder) {
        orderDto.store = historyOrder.store;
        orderDto.orderType = historyOrder.orderType;
        // Names and notes are copied only when both lists are non-empty.
        if (orderDto.orderItems != null && orderDto.orderItems.size() > 0 &&
                historyOrder.orderItems != null && historyOrder.orderItems.size() > 0) {
            for (int i = 0; i < Math.min(orderDto.orderItems.size(), historyOrder.orderItems.size()); i++) {
                orderDto.orderItems.get(i).name = historyOrder.orderItems.get(i).name;
                orderDto.orderItems.get(i).note = historyOrder.orderItems.get(i).note;
            }
        }
        return orderDto;
    }

    @Override
    public void onInstrumentDeleted(PaymentInstrument paymentInstrument, boolean becauseError) {
        ToastUtils.showIllegalOperationError();
    }

    @Override
    public void onInstrumentSelected(PaymentInstrument paymentInstrument, boolean scanAndPay) {

    }

    @Override
    public void setVehicle(boolean shouldAttach, String model, String color) {

    }

    @Override
    public void setPointsUsable(boolean enable) {

    }

    @Override
    public void setChangeFrom(BigDecimal changeFrom) {

    }

    @Override
    public void setLegalAgreement(boolean isChecked) {

    }

    @Override
    public void openAddPromoCode(AddPromoCodeFragment.AddPromoCodeCallbacks callbacks) {

    }

    @Override
    public void showLegalPage(WebPageArgs webPageArgs) {

    }

    @Override
    public RxSingle getInstruments() {
        return null;
    }

    @Override
    public zm.f_2 getStoreSource() {
        // Store lookup is not supported on this screen, so this source always emits a
        // `NotSupportedException`.
        return RxSingle.error(new NotSupportedException());
    }

    public RxSingle refreshData() {
        return null;
    }

    @Override
    public DialogInterface.OnClickListener getItemClickListener() {
        return null;
    }

    @Override
    public void setNavigator(OrderNavigator navigator) {

    }

    @Override
    public RxSingle loadPaymentMethods() {
        // The steps run in order: the payment processor is cached, the DTO is mapped, and then the
        // order is cached. Both fields are therefore set before any subscriber sees the result.
        // This requires the DTO's store to be non-null.
        return Application.getComponent().getOrderModel().getOrderHistory(orderId)
                .doOnSuccess(detailedOrd -> this.setStoreInfo(detailedOrd))
                .map(detailedOrderDto -> this.mapToHistoryOrder(detailedOrderDto))
                .doOnSuccess(historyOrderVo -> this.setHistoryOrder(historyOrderVo));
    }

    @Override
    public RxSingle createOrderOrFail(ApiErrorCode errorCode) {
        return null;
    }

    @Override
    public Boolean isDeliveryAvailable() {
        // Throws if called before `loadPaymentMethods` has cached `storeInfo`.
        return storeInfo.capabilities.deliveryAvailable;
    }

    @Override
    public void editItemNote(OrderItem item) {

    }

    @Override
    public List<OrderDto.OrderType> getAvailableOrderTypes() {
        return null;
    }

    @Override
    public RxSingle getFloorplans() {
        // The first call loads the order and caches it on the way; later calls answer at once from
        // the cached store's floor plans.
        if (historyOrder == null) {
            return loadPaymentMethods().map(historyOrderVo -> getFloorPlans((HistoryOrderVo) historyOrderVo));
        } else {
            return RxSingle.just(historyOrder.store.floorPlans);
        }
    }

    private static List getFloorPlans(HistoryOrderVo it) {
        return it.store.floorPlans;
    }

    @Override
    public void onGiftsSelected(List<GiftItemResponseDto> giftsSelected) {

    }

    @Override
    public RxSingle fetchAvailableGifts(String storeId) {
        return null;
    }

    @Override
    public void onDismissSheet() {
        view.showOrderScreen();
    }

    @Override
    public void addMenuItem(MenuItemVo menuItem, BigDecimal amount, ModifierPriceInfo modifierPriceInfo, String note, String counter) {

    }

    @Override
    public void onStop() {
        // Shows the notes only once the history has loaded.
        if (historyOrder != null) {
            view.showNotes(historyOrder.note, false);
        }
    }

    @Override
    public void onPaymentStep() {

    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onResume() {
        view.showOrderScreen();
    }

    @Override
    public void continueOrder() {
        view.openPaymentInstrument(orderId, null);
    }

    @Override
    public void openStoreAddress(String city, String street) {
        view.openExternalUrl(city, street);
    }

    @Override
    public String getStoreId() {
        if (historyOrder != null && historyOrder.store != null) {
            // Returns null when there is no loaded order, no store or no store id.
            return historyOrder.store.id != null ? historyOrder.store.id : null;
        } else {
            return null;
        }
    }

    @Override
    public void onItemEdit(OrderItem item, TenantFullDto store) {

    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void openOrderDetails() {
    }

    private static HistoryOrderVo mapToHistoryOrder(HistoryDetailedOrderDto detailedOrderDto) {
        return new HistoryOrderVo(detailedOrderDto);
    }

    private void setStoreInfo(HistoryDetailedOrderDto historyDetailedOrderDto) {
        this.storeInfo = historyDetailedOrderDto.store.getPaymentProcessor();
    }

    private void setHistoryOrder(HistoryOrderVo historyOrder) {
        this.historyOrder = historyOrder;
    }
}
