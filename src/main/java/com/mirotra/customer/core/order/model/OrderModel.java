/*
 * Keeps customer orders in a local key-value cache and keeps them in step with the ordering server
 * through RxSingle chains. Local methods such as save, merge, copy and recent-draft lookup read
 * and rewrite OrderDto objects in the cache. Remote calls (sync, checkout, delete, spending
 * points, payment updates) write the server's answer back, and the sync path keeps an order cached
 * only while it is still a DRAFT. Checkout looks up the store, fills in a default payment
 * instrument, syncs, and then passes failures through handlers that may cancel an in-process
 * payment, re-pick a store or fall back to the cached order. Inventory errors become user-facing
 * text built from string resources, and a menu refresh rebuilds order items and prices from
 * current menu data.
 */
package com.mirotra.customer.core.order.model;

import android.text.TextUtils;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.PosExceptionExposedToUser;
import com.mirotra.customer.core.common.errors.UserCancelRetryAction;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.helpers.NutritionCalculator;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.rx.RxUtils;
import com.mirotra.customer.core.common.storage.KeyValueStorage;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.history.dto.OrderListPaginationDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderItemErrorExtrasDto;
import com.mirotra.customer.core.order.network.dtos.OrderModifierErrorExtrasDto;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;
import com.mirotra.customer.core.order.network.dtos.SyncOrderResponseDto;
import com.mirotra.customer.core.order.network.dtos.UnavailableOrderItem;
import com.mirotra.customer.core.order.network.dtos.UpdatePaymentPropertiesDto;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.responses.GetAvailableFreeItemsResponse;
import com.mirotra.customer.core.store.network.responses.GetReservationsResponse;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;

import api.ApiCallback;
import api.ApiHelper;

import delivery.DeliverySettings;

import rx.functions.Func1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import ordering.ModifierPriceCalculator;

import reactive.ApiObservable;
import reactive.RxSingle;

import app.order.network.HistoryDetailedOrderResponse;
import app.order.network.OrderListPaginationResponse;

import schedulers.Schedulers2;

import subjects.PublishSubject2;

/**
 * Its only state is orderCache, and every cache change goes through it. The store repository,
 * payment processor, order network model and store selector are fetched from
 * Application.getComponent() each time a chain needs them.
 */
public class OrderModel {
    private static final String TAG = "OrderModel";
    /**
     * Orders are looked up here by order id. A draft stays cached until a sync moves it out of
     * DRAFT, or until checkout, delete or the age sweep in findRecentDraft removes it.
     */
    private final KeyValueStorage<String, OrderDto> orderCache;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms. findRecentDraft evicts orders created before "now minus
     * this span".
     */
    private static final long ONE_DAY_MILLIS = 24L*60L*60L*1000L;

    public OrderModel(){
        orderCache = new OrderStorage();
    }

    /**
     * With copy false this is a plain cache read and returns null for an unknown id. With copy
     * true the cached order gets a fresh random orderId, and each of its items gets a fresh
     * orderItemId. It is then saved under the new id and read back from the cache. The id must be
     * cached in that case, because a null read throws NullPointerException at the id assignment. A
     * null Boolean also throws when unboxed.
     */
    public OrderDto getOrderOrCopy(String orderId, Boolean copy) {
        if (copy) {
            OrderDto orderCopy = orderCache.get(orderId);
            orderCopy.orderId = UUID.randomUUID().toString();
            for (OrderItem item: orderCopy.orderItems) {
                item.orderItemId =  UUID.randomUUID().toString();
            }
            saveLocalOrder(orderCopy);

            return orderCache.get(orderCopy.orderId);
        }
        return orderCache.get(orderId);
    }

    /**
     * The synchronized keyword only covers building the chain, not running it. When subscribed,
     * the chain reads the cached order and syncs it without forcing, so sync errors reach the
     * subscriber instead of falling back to the cache.
     */
    public synchronized RxSingle loadOrderAsync(String orderId) {
        return getOrderSingle(orderId)
                .flatMap(order -> checkoutOrder((OrderDto) order, false));
    }

    public RxSingle getOrderSingle(String orderId) {
        // The cache read happens inside the callable, so a missing id yields a null value rather
        // than an error at call time.
        return RxSingle.fromCallable(() -> loadOrderLocal(orderId));
    }

    private OrderDto loadOrderLocal(String orderId) throws Exception {
        return orderCache.get(orderId);
    }

    /**
     * With a non-empty id, the cached order is returned, or a recent draft if that id is gone.
     * With an empty id, findRecentDraft runs immediately, because Java evaluates the argument to
     * RxSingle.just before the single exists. Any eviction it does therefore happens at call time.
     */
    public RxSingle getOrderOrRecentDraft(String orderId, String storeId, boolean storeIdStrictFlag) {
        if (!TextUtils.isEmpty(orderId)) {
            return getOrderSingle(orderId)
                    .map(order -> orderOrRecentDraft(orderId, storeId, storeIdStrictFlag, (OrderDto) order));
        }
        return RxSingle.just(findRecentDraft(storeId, storeIdStrictFlag));
    }

    /**
     * This fallback runs only when the id was given but the cache no longer holds it. The draft
     * search then uses the same store filter rules as findRecentDraft.
     */
    private OrderDto orderOrRecentDraft(String orderId, String storeId, boolean storeIdStrictFlag, OrderDto orderDto) {
        if (orderDto == null) {
            Logger.warn(TAG, "Couldn't find local draft order by id " + orderId);
            return findRecentDraft(storeId, storeIdStrictFlag);
        }
        return orderDto;
    }

    /**
     * There are two modes. A normal checkout syncs once and passes any remaining error to the
     * caller. A forced checkout wraps the sync in RxUtils.retryCallable and sends failures to
     * checkoutError. That method may show a dialog, re-pick the store, pass delivery errors
     * through, or end with the cached copy of the order.
     */
    public RxSingle checkoutOrder(OrderDto orderDto, boolean forceCheckout) {
        if (orderDto == null) {
            return RxSingle.error(new NullPointerException("order is null"));
        }

        final String orderId = orderDto.orderId;
        // The order id is captured once so that the sync response, analytics and cache updates all
        // refer to the id the checkout started with.
        Func1 toOrder = response -> updateLocalOrder(orderDto, orderId, (SyncOrderResponseDto) response);

        // falls back to the locally stored order
        RxSingle checkoutWithFallback = RxSingle.fromCallable(() -> restoreOrder(orderId))
                .subscribeOn(Schedulers2.io());

        // The chain loads the store by the order's store id, fills in payment defaults and syncs.
        // handleSubmitError gets the first chance to recover, for example by cancelling an
        // in-process payment and resubmitting.
        RxSingle submit = Application.getComponent().getStoreRepository().getStore(orderDto.getStoreId())
                .flatMap(store -> submitCheckout(orderDto, (StoreFullDto) store))
                .onErrorResumeNext(e -> handleSubmitError(orderId, orderDto, (Throwable) e));

        // The fallback is only used in the forced path. It rereads the cache by id and posts a
        // notification, so after a failure the screen still receives an order.
        if (forceCheckout) {
            return RxUtils.retryCallable(() -> (zm.f_2) submit, RxUtils.errorHandler(null, false, true, null), "", Schedulers2.io())
                    .map(r -> (OrderDto) toOrder.call((SyncOrderResponseDto) ((PosBaseResponse) r).result))
                    .onErrorResumeNext(e -> checkoutError(orderDto, toOrder, checkoutWithFallback, (Throwable) e));
        } else {
            return submit.map(r -> (OrderDto) toOrder.call((SyncOrderResponseDto) ((PosBaseResponse) r).result));
        }
    }

    /**
     * The sync response is applied to the caller's OrderDto in place. If the order is still DRAFT
     * it is stored again; otherwise it is removed, because orders that have moved on are no longer
     * kept locally. A general notification with the updated order is posted either way.
     */
    private OrderDto updateLocalOrder(OrderDto orderDto, String orderId, SyncOrderResponseDto orderResponse) {
        Logger.info(TAG, "Updating local order " + orderDto);
        Analytics.onOrderUpdated(orderId);
        orderDto.applySyncResponse(orderResponse);
        if (orderDto.orderStatus == OrderDto.OrderStatuses.DRAFT) {
            orderCache.put(orderDto);
        } else {
            orderCache.remove(orderDto.orderId);
        }
        NotificationCenter.getInstance().postNotification(NotificationCenter.TYPE_GENERAL, orderDto);
        Logger.info(TAG, "Updated local order " + orderDto);
        return orderDto;
    }

    /**
     * This is the fallback value of a forced checkout. It returns whatever the cache holds for the
     * id, possibly null, and posts it as a notification.
     */
    private OrderDto restoreOrder(String orderId) throws Exception {
        Logger.info(TAG, "Restoring order from model " + orderId);
        OrderDto ret = getOrderOrCopy(orderId, false);
        Logger.info(TAG, "Restored order from model " + ret);
        NotificationCenter.getInstance().postNotification(NotificationCenter.TYPE_GENERAL, ret);
        return ret;
    }

    /**
     * Payment defaults are filled only when the store supports MOBILE. A null payment type gets
     * the store's default instrument and becomes MOBILE. A MOBILE order without an instrument gets
     * the default instrument and keeps its type. In all other cases the order is left alone. The
     * lambda passed to syncOrder turns server error details into a message through
     * buildUnavailableItemsMessage.
     */
    private RxSingle submitCheckout(OrderDto orderDto, StoreFullDto store) {
        OrderDto.PaymentType paymentType = orderDto.paymentType;
        if (paymentType == null
                || (paymentType == OrderDto.PaymentType.MOBILE && orderDto.paymentInstrument == null)) {
            if (store.supportsPaymentType(OrderDto.PaymentType.MOBILE)) {
                orderDto.paymentInstrument = store.getPaymentProcessor().getDefaultInstrument(store.id);
                // This check repeats the null case and adds UNKNOWN, so a MOBILE type set by the
                // caller is never overwritten.
                if (orderDto.paymentType == null || orderDto.paymentType == OrderDto.PaymentType.UNKNOWN) {
                    orderDto.paymentType = OrderDto.PaymentType.MOBILE;
                }
            }
        }
        return Application.getComponent().getOrderNetworkModel()
                .syncOrder(orderDto, (errorCode, errorMessage, errorExtras) ->
                        buildUnavailableItemsMessage(orderDto, errorCode, errorMessage, errorExtras));
    }

    /**
     * The delivery errors are checked first, so a response carrying both a delivery code and
     * ORDER_PAYMENT_INPROCESS is still returned as an error unchanged.
     */
    private RxSingle handleSubmitError(String orderId, OrderDto orderDto, Throwable error) {
        if (error instanceof PosErrorContainer) {
            PosErrorContainer posError = (PosErrorContainer) error;
            if (posError.hasError(ApiErrorCode.MIN_DELIVERY_AMOUNT)
                    || posError.hasError(ApiErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE)) {
                return RxSingle.error(error);
            }
        }
        // When a payment is still in process on the server, it is cancelled first and the order is
        // submitted once more. Errors from that second submit are not routed back through this
        // method, so it cannot loop.
        if (error instanceof PosErrorContainer
                && ((PosErrorContainer) error).hasError(ApiErrorCode.ORDER_PAYMENT_INPROCESS)) {
            return Application.getComponent().getOrderNetworkModel()
                    .cancelPaymentInProcess(orderId, orderDto.getStoreId())
                    .flatMap(r -> resubmitOrder(orderDto));
        }
        // Any other error, including non-server exceptions, is passed on unchanged.
        return RxSingle.error(error);
    }

    /**
     * The store is fetched again here instead of reusing the one from the first attempt, so the
     * resubmit sees the store as it is after the cancel.
     */
    private RxSingle resubmitOrder(OrderDto orderDto) {
        return Application.getComponent().getStoreRepository().getStore(orderDto.getStoreId())
                .flatMap(store -> submitWithStore(orderDto, (StoreFullDto) store));
    }

    /**
     * Unlike submitCheckout, only the missing MOBILE instrument is filled; a null or UNKNOWN
     * payment type stays as it is on this retry.
     */
    private RxSingle submitWithStore(OrderDto orderDto, StoreFullDto store) {
        if (orderDto.paymentType == OrderDto.PaymentType.MOBILE && orderDto.paymentInstrument == null) {
            orderDto.paymentInstrument = store.getPaymentProcessor().getDefaultInstrument(store.id);
        }
        return Application.getComponent().getOrderNetworkModel()
                .syncOrder(orderDto, (errorCode, errorMessage, errorExtras) ->
                        buildUnavailableItemsMessage(orderDto, errorCode, errorMessage, errorExtras));
    }

    /**
     * errorToUser is set only for UserCancelRetryAction, and such errors are not logged as
     * exceptions. A dialog is posted on the UI thread unless one of the three codes in
     * shouldShowError is present.
     */
    private RxSingle checkoutError(OrderDto orderDto, Func1 toOrder, RxSingle fallback, Throwable error) {
        PosExceptionExposedToUser errorToUser = error instanceof UserCancelRetryAction ? (UserCancelRetryAction)error: null;
        if (errorToUser == null) {
            Logger.logException(error);
        }
        if (shouldShowError(error)) {
            Application.uiHandler.post(() -> ApiHelper.showErrorDialogForApp(error));
        }
        // This branch runs when the store does not accept the order type and the app lets the user
        // pick another store. The order is then re-sent to the picked store, and neither the
        // fallback nor the retry wrapper covers that new attempt.
        if (error instanceof PosErrorContainer &&
                ((PosErrorContainer)error).hasError(ApiErrorCode.ORDER_TYPE_NOT_SUPPORTED) &&
                Application.getComponent().getStoreSelector().canSelectStore()) {

            return Application.getComponent().getStoreSelector().pickStore()
                    .flatMap(storeId -> selectStore(orderDto, toOrder, (String) storeId));

        }
        // Minimum-amount and delivery-zone errors reach the subscriber as errors so the screen can
        // react. All other server errors, and any non-server errors, end in the fallback below.
        if (error instanceof PosErrorContainer || error instanceof PosException) {
            if (error instanceof PosErrorContainer && ((PosErrorContainer)error).hasError(ApiErrorCode.MIN_DELIVERY_AMOUNT) ||
                    error instanceof PosErrorContainer && ((PosErrorContainer)error).hasError(ApiErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE)) {
                return RxSingle.error(error);
            } else {
                if (errorToUser != null && errorToUser.originalError instanceof PosErrorContainer) {
                    ((PosErrorContainer)errorToUser.originalError).hasError(ApiErrorCode.INVENTORY_ITEM_ENDED);
                }
            }
        }

        // This resolves to the cached order, so a forced checkout that failed in any other way
        // still completes with the locally stored order.
        return fallback;
    }

    /**
     * This returns false exactly when a PosErrorContainer has MIN_DELIVERY_AMOUNT,
     * ADDRESS_NOT_IN_DELIVERY_ZONE or ORDER_TYPE_NOT_SUPPORTED. Those cases are handled by other
     * means, such as an error passed to the screen or a store pick, so no generic dialog is shown.
     */
    private boolean shouldShowError(Throwable error) {
        return !((
            error instanceof PosErrorContainer && (
                ((PosErrorContainer)error).hasError(ApiErrorCode.MIN_DELIVERY_AMOUNT) ||
                ((PosErrorContainer)error).hasError(ApiErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE) ||
                ((PosErrorContainer)error).hasError(ApiErrorCode.ORDER_TYPE_NOT_SUPPORTED)
            )
        ));
    }

    /**
     * The order's store id is changed in place before the new store is fetched, so the object
     * keeps the new store id even if the resubmit fails. storeChanged is reset to false.
     */
    private RxSingle selectStore(final OrderDto orderDto, final Func1 toOrder, String storeId) {
        orderDto.store.id = storeId;
        orderDto.storeChanged = false;
        return  Application.getComponent().getStoreRepository().getStore(storeId)
                .flatMap(s -> submitOrder(orderDto, toOrder, (StoreFullDto) s));
    }

    /**
     * After syncing with the picked store, the response goes through the same toOrder function as
     * the main path, so cache and notification handling are identical.
     */
    private RxSingle submitOrder(final OrderDto orderDto, final Func1 toOrder, StoreFullDto store)  {
        if (orderDto.paymentType == OrderDto.PaymentType.MOBILE && orderDto.paymentInstrument == null) {
            orderDto.paymentInstrument = store.getPaymentProcessor().getDefaultInstrument(store.id);
        }
        return Application.getComponent().getOrderNetworkModel()
                .syncOrder(orderDto, (errorCode, errorMessage, errorExtras) ->
                    buildUnavailableItemsMessage(orderDto, errorCode, errorMessage, errorExtras)
                )
                .map(r -> (OrderDto) toOrder.call((SyncOrderResponseDto) ((PosBaseResponse) r).result));
    }

    /**
     * A cached order is needed. It is synced first without forcing, and the checkout call runs
     * only if that sync succeeds. A sync error therefore stops the chain before any checkout
     * request is sent.
     */
    public RxSingle checkoutOrderById(String orderId) {
        OrderDto orderDto = orderCache.get(orderId);
        if (orderDto == null) {
            return RxSingle.error(new NullPointerException("Order to checkout by id is null"));
        }
        return checkoutOrder(orderDto, false)
                .flatMap(order -> Application.getComponent().getOrderNetworkModel().checkout(orderId))
                .map(r -> completeCheckout(orderId, orderDto, (HistoryDetailedOrderResponse) r));
    }

    /**
     * The order is removed from the cache before the result is examined. A null result is logged,
     * not thrown, and is still passed to applyDetailedOrder as is.
     */
    private OrderDto completeCheckout(String orderId, OrderDto orderDto, HistoryDetailedOrderResponse response) {
        orderCache.remove(orderId);
        HistoryDetailedOrderDto result = response.result;
        if (result == null) {
            Logger.logException(new NullPointerException("Server returned null result on checkout"));
        }
        orderDto.applyDetailedOrder(result);
        return orderDto;
    }

    public RxSingle<HistoryDetailedOrderDto> getOrderHistory(String orderId) {
        // This unwraps the history response to its result DTO without touching the local cache.
        return Application.getComponent().getHistoryModel().getOrder(orderId)
                .map(r -> ((HistoryDetailedOrderResponse) r).result);
    }

    public RxSingle getOrderHistoryPage(Integer page, Integer pageSize) {
        // This returns only the results list of the requested page; pagination metadata from the
        // response is dropped.
        return Application.getComponent().getHistoryModel().getOrders(page, pageSize)
                .map(r -> ((OrderListPaginationDto) ((OrderListPaginationResponse) r).result).results);
    }

    public void clearOrders() {
        orderCache.getAll().clear();
    }

    /**
     * An unknown id is ignored. The item list is set to null, not to an empty list, and the order
     * is stored again.
     */
    public void clearOrderItems(String orderId){
        OrderDto orderDto = getOrderOrCopy(orderId, false);
        if(orderDto==null){
            return;
        }
        orderDto.orderItems = null;
        orderCache.put(orderDto);
    }

    /**
     * The incoming order is stored as given, or merged into an existing cached order. A lookup by
     * its own id is tried first. If that fails, the most recent draft from the last day for the
     * same store, with the strict store match, is used as the merge target.
     */
    public void saveOrder(OrderDto orderDto) {
        OrderDto oldOrder = getOrderOrCopy(orderDto.orderId, false);

        if (oldOrder == null) {
            // find another draft order
            oldOrder = findRecentDraft(orderDto.getStoreId(), true);
        }

        // With nothing to merge into, the incoming order is stored as its own cache entry.
        if (oldOrder == null) {
            if(orderDto.orderItems!=null) {
                for (OrderItem item : orderDto.orderItems) {
                    if (orderDto.orderItems != null && orderDto.orderItems.contains(item)) {
                        // update existing items
                        OrderItem existingItem = orderDto.orderItems.get(orderDto.orderItems.indexOf(item));
                        existingItem.totalKiloCalories = item.totalKiloCalories;
                        existingItem.totalProtein = item.totalProtein;
                        existingItem.totalCarbohydrate = item.totalCarbohydrate;
                        existingItem.totalFat = item.totalFat;
                    } else {
                        // insert new item
                        if (orderDto.orderItems == null) {
                            orderDto.orderItems = new ArrayList<>();
                        }
                        orderDto.orderItems.add(item);
                    }
                }
            }

            orderCache.put(orderDto);
        } else {
            // The merged result is the old order object, so its id and fields win except for
            // delivery time and the merged items.
            orderCache.put(mergeOrderItems(orderDto, oldOrder));
        }
    }

    public void removeOrder(String orderId) {
        orderCache.remove(orderId);
    }

    public void clearAllOrders() {
        // This empties the store through KeyValueStorage.clear(), unlike clearOrders, which clears
        // the list that getAll returns.
        orderCache.clear();
    }

    public void saveLocalOrder(OrderDto orderDto) {
        // This writes the order directly, with none of the merging or draft lookup that saveOrder
        // does.
        orderCache.put(orderDto);
    }

    /**
     * This returns the first entry in the order getAll lists them, or null when the cache is
     * empty. This is not necessarily the newest draft that findRecentDraft would pick.
     */
    public OrderDto getLastOrder() {
        List<OrderDto> allOrders = orderCache.getAll();
        if (!StringUtils.isEmpty(allOrders)) {
            return allOrders.get(0);
        }
        return null;
    }

    /**
     * Items are matched with contains/indexOf, so OrderItem.equals decides which items count as
     * the same. For a match, quantities are added and price and nutrition totals are replaced. For
     * example, an old quantity of 2 and a new quantity of 1 give 3, and totalPrice is taken from
     * the new item. Unmatched items are appended.
     */
    private OrderDto mergeOrderItems(OrderDto newOrderDto, OrderDto oldOrderDto) {
        // Delivery time is the only order-level field copied from the new order; every other field
        // of the old order is kept.
        oldOrderDto.deliveryTime = newOrderDto.deliveryTime;
        if (newOrderDto.orderItems != null) {
            for (OrderItem item : newOrderDto.orderItems) {
                if (oldOrderDto.orderItems != null && oldOrderDto.orderItems.contains(item)) {
                    // update existing items
                    OrderItem existingItem = oldOrderDto.orderItems.get(oldOrderDto.orderItems.indexOf(item));
                    existingItem.quantity += item.quantity;
                    existingItem.totalPrice = item.totalPrice;
                    existingItem.totalKiloCalories = item.totalKiloCalories;
                    existingItem.totalProtein = item.totalProtein;
                    existingItem.totalCarbohydrate = item.totalCarbohydrate;
                    existingItem.totalFat = item.totalFat;
                } else {
                    // insert new item
                    if (oldOrderDto.orderItems == null) {
                        oldOrderDto.orderItems = new ArrayList<>();
                    }
                    oldOrderDto.orderItems.add(item);
                }
            }
        }
        return oldOrderDto;
    }

    /**
     * The cached order is updated only after the server accepts the points. A failure leaves
     * pointsSpent unchanged.
     */
    public RxSingle spendPoints(String orderId, Integer points) {
        return Application.getComponent().getOrderNetworkModel().spendPoints(orderId, points)
                .doOnSuccess(r -> applyPointsSpent(orderId, points, (PosBaseResponse) r));
    }

    /**
     * If the order has already left the cache, nothing is written; the server still holds the
     * spent points.
     */
    private void applyPointsSpent(String orderId, Integer points, PosBaseResponse res) {
        OrderDto order = orderCache.get(orderId);
        if (order != null) {
            order.pointsSpent = points;
            orderCache.update(order);
        }
    }

    /**
     * The network delete is subscribed inside this method, so it starts at call time whether or
     * not anyone subscribes to the returned subject.
     */
    public ApiObservable deleteOrder(String orderId) {
        final PublishSubject2 subject = PublishSubject2.create();
        Application.getComponent().getOrderNetworkModel()
                .deleteOrder(orderId)
                .subscribe(r -> {
                    Analytics.onOrderDeleted();
                    Analytics.onOrderRemoved(orderId);
                    orderCache.remove(orderId);
                    subject.onNext("Delete success");
                    subject.complete();
                }, e -> {
                    Logger.error(((Throwable) e).getLocalizedMessage());
                    subject.onError((Throwable) e);
                });
        return subject;
    }

    public Calendar now() {
        // This reads the device clock in the default time zone; no server is contacted.
        return Calendar.getInstance();
    }

    /**
     * An empty id fails at once.
     */
    public RxSingle downloadOrderForPayment(String orderId, boolean delete) {
        if (TextUtils.isEmpty(orderId)) {
            return RxSingle.error(new IllegalArgumentException("Trying to download order for payment without ID"));
        }
        // Passing delete=true removes the cached copy first. That forces the else branch, which
        // fetches a fresh detailed order from the server.
        if (delete) {
            orderCache.remove(orderId);
        }
        OrderDto orderDto = orderCache.get(orderId);
        // A cached draft is refreshed with the sync response and kept in the cache only while it
        // stays DRAFT. Non-draft or uncached orders are rebuilt as a new OrderDto from the
        // detailed-order endpoint, and that new object is not cached.
        if (orderDto != null && orderDto.orderStatus == OrderDto.OrderStatuses.DRAFT) {
            return ApiCallback.toObservable(() -> ApiManager.getOrderApi()
                            .getSyncResponse(orderId, PosAccount.getToken(), orderId))
                    .map(sync -> {
                        orderDto.applySyncResponse((SyncOrderResponseDto) ((PosBaseResponse) sync).result);
                        if (orderDto.orderStatus != OrderDto.OrderStatuses.DRAFT) {
                            orderCache.remove(orderId);
                        }
                        return orderDto;
                    });
        } else {
            return ApiCallback.toObservable(() -> ApiManager.getOrderApi()
                    .getOrderById(orderId, PosAccount.getToken(), orderId))
                    .map(res -> {
                        OrderDto result = new OrderDto(orderId);
                        result.applyDetailedOrder(((HistoryDetailedOrderResponse) res).result);
                        return result;
                    });
        }
    }

    /**
     * The search has three cases. In strict mode, an empty store id returns null and only that
     * store's orders are considered. In non-strict mode, an empty id means all orders; a given id
     * means that store's orders, or all orders if none match. Among the candidates, the one with
     * the newest creation date within the last 24 hours wins. Older or undated orders are removed
     * from the cache as a side effect.
     */
    public OrderDto findRecentDraft(String orderStoreId, boolean storeIdStrictFlag) {
        Logger.info(TAG, "Searching recent local draft order with store id " + orderStoreId + " strict flag " + storeIdStrictFlag);
        // Despite its name, this cutoff is now minus one day (ONE_DAY_MILLIS), not a week.
        Date weekAgo = new Date(new Date().getTime() - ONE_DAY_MILLIS);

        Date orderDate;
        OrderDto result = null;
        List<OrderDto> orders;
        if (storeIdStrictFlag) {
            if (TextUtils.isEmpty(orderStoreId)) {
                return null;
            }
            orders = orderCache.filter((o) -> Objects.equals(orderStoreId, ((OrderDto) o).getStoreId()));
        } else if (TextUtils.isEmpty(orderStoreId)) {
            orders = orderCache.getAll();
        } else {
            orders = orderCache.filter((o) -> Objects.equals(orderStoreId, ((OrderDto) o).getStoreId()));
            if (StringUtils.isEmpty(orders)) {
                orders = orderCache.getAll();
            }
        }

        if (StringUtils.isEmpty(orders)) {
            return null;
        }

        // Before selection, the first candidate's delivery time is overwritten with the time
        // chosen in DeliverySettings for its store, even if another order ends up being returned.
        orders.get(0).deliveryTime = DeliverySettings.getInstance().getChosenTime(orders.get(0).getStoreId());
        for (OrderDto order : orders) {
            orderDate = order.getDateCreated();
            // An order created exactly at the cutoff is kept, because only dates before it fail.
            // For example, with drafts created 2 h, 5 h and 30 h ago, the 2 h one is returned and
            // the 30 h one is evicted.
            if (orderDate != null && !orderDate.before(weekAgo)) {
                // This second check lets the first dated order replace a result with no creation
                // date, so the newest-date comparison below always has a date to work with.
                if (result == null || result.getDateCreated() == null) {
                    result = order;
                } else if (result.getDateCreated().before(orderDate)) {
                    result = order;
                }
            } else {
                // A missing creation date also ends up here, so undated drafts are evicted along
                // with old ones.
                Logger.warn(TAG, "removed from local storage old draft order with id " + order.getId());
                orderCache.remove(order.getId());
            }
        }

        if (result != null) {
            Logger.info(TAG, "Found recent local draft order with id " + result.orderId);
        } else {
            Logger.info(TAG, "Couldn't find any recent local draft orders");
        }

        return result;
    }

    /**
     * The order must be cached, since a null order throws when its items are read. Ids are
     * compared ignoring case. The replaced item moves to the end of the list. If no id matches,
     * nothing is added and the order is just stored again.
     */
    public void replaceOrderItem(OrderItem updateItem, String orderId){
        OrderDto orderDto = getOrderOrCopy(orderId, false);
        if(orderDto.orderItems!=null){
            for (OrderItem item : orderDto.orderItems) {
                if(item.orderItemId.equalsIgnoreCase(updateItem.orderItemId)){
                    orderDto.orderItems.remove(item);
                    orderDto.orderItems.add(updateItem);
                    // The loop stops right after the list is changed, because a for-each must not
                    // keep iterating a list it has just structurally modified.
                    break;
                }
            }
        }
        orderCache.put(orderDto);
    }

    /**
     * Each cached item is rebuilt from current menu data. It survives only if its menu item exists
     * and every one of its related and common modifiers still exists on that menu item. Names of
     * items that do not survive are returned and also appended to the order's
     * unavailableOrderItems. The order's item list is then replaced by the rebuilt items. An
     * unknown order id returns an empty list.
     */
    public List<String> updateOrderItemsFromMenu(List<MenuCategoryDto> menuCategories, String orderId) {
        OrderDto order = getOrderOrCopy(orderId, false);
        List<OrderItem> orderItems=new ArrayList<>();
        List<String> unavailableItems = new ArrayList<>();

        if(order==null){
            return unavailableItems;
        }

        List<OrderItem> orderItemsCopy = new ArrayList<>();
        if(order.orderItems!= null) {
            orderItemsCopy.addAll(order.orderItems);
        }
        // The menu is copied with MenuCategoryDto.copyOf, and the loops below iterate that copy.
        List<MenuCategoryDto> menuCategoriesCopy = MenuCategoryDto.copyOf(menuCategories);
        for (OrderItem orderItem : orderItemsCopy) {
            boolean itemFound=false;
            for (MenuCategoryDto menuCategory : menuCategoriesCopy) {
                for (MenuItemDto dbItem : menuCategory.menuItems) {
                    // Only the first fully linked match is used. A match whose modifiers do not
                    // all link leaves itemFound false, so the same menuItemId in a later category
                    // can still be tried.
                    if(orderItem.menuItemId.equals(dbItem.menuItemId) && !itemFound){
                        StringBuilder description = new StringBuilder();
                        boolean modifiersFullyLinked=true;
                        List<OrderingModifierRequestDto> availableModifiers=new ArrayList<>();
                        List<OrderingModifierRequestDto> availableCommonModifiers=new ArrayList<>();
                        // The menu item is deep-copied by a Gson round-trip, so the modifier
                        // collectors and the price calculation work on a copy and not on the
                        // shared menu object.
                        MenuItemDto menuItem = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(dbItem), MenuItemDto.class); // menu item copy
                        List availableDbModifiers = new ArrayList<>();
                        // The collectors select, from the menu's modifier definitions, the ones
                        // this order item chose. Their combined price, taking the menu item's
                        // awardsInfo into account, becomes modifiersPrice and is added to the base
                        // price below.
                        if(!StringUtils.isEmpty(menuItem.relatedModifiers)){
                            ModifierPriceCalculator.collectRelatedModifiers(menuItem.relatedModifiers, orderItem,
                                    modifiers -> availableDbModifiers.addAll((Collection) modifiers));
                        }
                        if(!StringUtils.isEmpty(menuItem.modifierGroups)){
                            ModifierPriceCalculator.collectCommonModifiers(menuItem.modifierGroups, orderItem,
                                    modifiers -> availableDbModifiers.addAll((Collection) modifiers));
                        }
                        BigDecimal modifiersPrice = ModifierPriceCalculator.calculatePrice(availableDbModifiers, menuItem.awardsInfo).totalPrice;

                        // related modifiers
                        if(orderItem.relatedModifiers!=null){
                            // Each chosen related modifier must match a relatedModifierId on the
                            // menu item. A match adds a copy and a description line such as
                            // "Cheese (2 x price)"; the "2 x " part appears only when quantity is
                            // above 1. A single unmatched modifier clears modifiersFullyLinked.
                            for (OrderingModifierRequestDto modifier : orderItem.relatedModifiers) {
                                boolean related=false;
                                for (MenuRelatedModifierResponseDto dbModifier : dbItem.getRelatedModifiers()) {
                                    if (modifier.modifierId.equals(dbModifier.relatedModifierId)) {
                                        related=true;
                                        OrderingModifierRequestDto dto = modifier.copy();
                                        availableModifiers.add(dto);
                                        description.append(description.length() > 0 ? "\n" : "").append(dbModifier.name).append(" (");
                                        if(dto.quantity>1){
                                            description.append(dto.quantity).append(" x ");
                                        }
                                        description.append(DateFormatter.formatPrice(dbModifier.priceWithPromo)).append(")");
                                    }
                                }
                                modifiersFullyLinked=modifiersFullyLinked && related;
                            }
                        }

                        /** common modifiers */
                        if(orderItem.commonModifiers !=null){
                            boolean related;
                            for (OrderingModifierRequestDto modifier : orderItem.commonModifiers) {
                                related=false;
                                // Common modifiers are searched in the children of every modifier
                                // group. Matches and mismatches are treated the same way as
                                // related modifiers, and lines are added to the same description.
                                for (MenuCommonModifierGroupResponseDto commonModifierGroup : dbItem.modifierGroups) {
                                    for (MenuCommonModifierResponseDto dbModifier : commonModifierGroup.children) {
                                        if(modifier.modifierId.equals(dbModifier.modifierId)){
                                            related=true;
                                            OrderingModifierRequestDto dto = modifier.copy();
                                            availableCommonModifiers.add(dto);
                                            description.append(description.length() > 0 ? "\n" : "").append(dbModifier.name).append(" (");
                                            if(dto.quantity>1){
                                                description.append(dto.quantity).append(" x ");
                                            }
                                            description.append(DateFormatter.formatPrice(dbModifier.priceWithPromo)).append(")");
                                        }
                                    }
                                }
                                modifiersFullyLinked=modifiersFullyLinked && related;
                            }
                        }
                        if(modifiersFullyLinked){
                            OrderItem item=new OrderItem();
                            item.totalKiloCalories = orderItem.totalKiloCalories==null?null:orderItem.totalKiloCalories;
                            item.totalProtein = orderItem.totalProtein==null?null:orderItem.totalProtein;
                            item.totalCarbohydrate = orderItem.totalCarbohydrate==null?null:orderItem.totalCarbohydrate;
                            item.totalFat = orderItem.totalFat==null?null:orderItem.totalFat;

                            item.orderItemId =orderItem.orderItemId;
                            item.relatedModifiers=availableModifiers;
                            item.commonModifiers=availableCommonModifiers;
                            item.menuItemId=dbItem.menuItemId;
                            // A quantity of 0 is stored as 1, so every rebuilt item counts at
                            // least once.
                            item.quantity=orderItem.quantity.intValue()==0?1:orderItem.quantity.intValue();
                            item.weight = orderItem.weight;
                            item.name=dbItem.name;
                            item.note=orderItem.note;
                            // Weighted items are priced per unit of weight and get the formatted
                            // weight added to their name. For example, a priceWithPromo of 4.50
                            // and a weight of 0.5 give a base of 2.25; with 1.00 of modifiers, the
                            // total is 3.25. A null or non-positive weight uses the plain promo
                            // price.
                            if (item.weight != null && item.weight.compareTo(BigDecimal.ZERO) > 0) {
                                item.name += " " + DateFormatter.formatWeight(Application.getInstance(), item.weight, dbItem.uom);
                                item.localBasePrice = dbItem.priceWithPromo.multiply(item.weight);
                            } else {
                                item.localBasePrice = dbItem.priceWithPromo;
                            }
                            // totalPrice and localTotalPrice receive the same value: the base
                            // price plus the modifier price computed from the menu copy.
                            item.totalPrice = item.localTotalPrice = item.localBasePrice.add(modifiersPrice);
                            item.isModifiersAvailable = !dbItem.hasNoModifiers();
                            item.image = dbItem.image;
                            // The modifier lines replace the menu description when any modifier
                            // matched; otherwise the menu item's own description is used.
                            if(!TextUtils.isEmpty(description.toString())){
                                item.description=description.toString();
                            } else {
                                item.description=dbItem.description;
                            }

                            NutritionCalculator.calculateTotals(dbItem, item);
                            orderItems.add(item);
                            itemFound=true;
                        }
                    }
                }
            }
            // An item is reported once by name here, and the full item is kept in
            // unavailableOrderItems. Each call appends to that list; it does not reset it.
            if(!itemFound){
                unavailableItems.add(orderItem.name);
                if (order.unavailableOrderItems == null) {
                    order.unavailableOrderItems = new ArrayList<>();
                }
                order.unavailableOrderItems.add(new UnavailableOrderItem(orderItem));
            }
        }
        // Unavailable items are dropped from the order here, and update persists the rebuilt list.
        order.orderItems=orderItems;
        orderCache.update(order);
        return unavailableItems;
    }

    /**
     * Reservations are grouped by planId, and those with an empty planId are skipped. For example,
     * plan ids A, A and B give {A:[r1,r2], B:[r3]}. null is returned both when the server sent no
     * reservation list and when no reservation had a plan id.
     */
    private static Map<String, List<ReservationDto>> groupReservationsByPlan(GetReservationsResponse response){
        GetReservationsResponse.Inner result = (GetReservationsResponse.Inner) response.result;
        if(result.reservations==null){
            return null;
        }
        Map<String, List<ReservationDto>> byDay= new HashMap<>();
        List<ReservationDto> byDayItems;
        for (ReservationDto reservationDto : result.reservations) {
            if(!TextUtils.isEmpty(reservationDto.planId)) {
                byDayItems = byDay.get(reservationDto.planId);
                if (byDayItems == null) {
                    byDayItems = new ArrayList<>();
                    byDay.put(reservationDto.planId, byDayItems);
                }
                byDayItems.add(reservationDto);
            }
        }
        return byDay.size()>0?byDay:null;
    }

    /**
     * An empty store id fails at once. The planId and date range are passed to the reservation
     * model, and the result is regrouped by plan.
     */
    public RxSingle getReservations(String storeId, String planId, Date from, Date to){
        if (TextUtils.isEmpty(storeId)) {
            return RxSingle.error(new NullPointerException("storeId is null"));
        }
        return Application.getComponent().getReservationModel()
                .getReservations(storeId, planId, from, to)
                .map(response -> groupReservationsByPlan((GetReservationsResponse) response));
    }

    /**
     * These are null checks, not emptiness checks, so an empty id string is still sent to the
     * server.
     */
    public RxSingle getAvailableFreeItems(String orderId, String storeId){
        if (orderId == null) {
            return RxSingle.error(new NullPointerException("getAvailableFreeItems: orderId is null"));
        } else if (storeId == null) {
            return RxSingle.error(new NullPointerException("getAvailableFreeItems: storeId is null"));
        }
        return Application.getComponent().getOrderNetworkModel()
                .getAvailableFreeItems(orderId, storeId)
                .map(r -> ((GetAvailableFreeItemsResponse.Inner) ((GetAvailableFreeItemsResponse) r).result).results);
    }

    /**
     * A cached draft gets the new payment type, instrument and changeFrom before the request is
     * sent. A null instrument sends a null payment type. A null cashAmount is sent as zero.
     */
    public RxSingle updatePaymentProperties2(String orderId,
                                             PaymentInstrument paymentInstrument,
                                             BigDecimal changeFrom,
                                             BigDecimal cashAmount) {
        if (TextUtils.isEmpty(orderId)) {
            return RxSingle.error(new IllegalArgumentException("Trying to update order payment properties without ID"));
        }
        OrderDto.PaymentType paymentType = paymentInstrument != null ? paymentInstrument.paymentType : null;
        final BigDecimal _cashAmount = cashAmount != null ? cashAmount : BigDecimal.ZERO;
        OrderDto restoredOrder = orderCache.get(orderId);
        if (restoredOrder != null && restoredOrder.orderStatus == OrderDto.OrderStatuses.DRAFT) {
            restoredOrder.paymentType = paymentInstrument != null ? paymentInstrument.paymentType : null;
            restoredOrder.paymentInstrument = paymentInstrument;
            restoredOrder.changeFrom = changeFrom;
            orderCache.put(restoredOrder);
        }

        return ApiCallback.toObservable(() ->
            ApiManager.getOrderApi().updatePaymentProperties(
                new UpdatePaymentPropertiesDto(orderId, paymentType, changeFrom, _cashAmount),
                PosAccount.getToken(), orderId)
        ).map(r -> {
            // When the order was cached (draft or not), the detailed response is applied to that
            // object and it is stored again. Otherwise a new, uncached OrderDto is built from the
            // response.
            OrderDto order = restoredOrder == null ? new OrderDto(orderId) : restoredOrder;
            order.applyDetailedOrder(((HistoryDetailedOrderResponse) r).result);
            if (restoredOrder != null) {
                orderCache.put(order);
            }
            return order;
        });
    }

    /**
     * This only changes the text for INVENTORY_ITEM_ENDED errors that carry extras; for any other
     * code the server message is returned unchanged. Each extra goes into one of two lists. One
     * holds partly available items (name plus available-of-expected text). The other holds names
     * that are out of stock.
     */
    private String buildUnavailableItemsMessage(final OrderDto orderDto, ApiErrorCode errorCode, String errorMessage, List<BaseErrorExtrasDto> errorExtras) {
        if (errorCode == ApiErrorCode.INVENTORY_ITEM_ENDED
                && errorExtras != null && !errorExtras.isEmpty()) {
            final List<String> unavailableItems = new ArrayList<>();
            final List<String> outOfStockItems = new ArrayList<>();
            final String template = Application.getInstance().getString(R.string.orderDetails_label_outof);
            for (BaseErrorExtrasDto extras : errorExtras) {
                if (extras instanceof OrderItemErrorExtrasDto) {
                    OrderItemErrorExtrasDto orderItemError = (OrderItemErrorExtrasDto) extras;
                    OrderItem item = orderDto.findItemByOrderItemId(orderItemError.orderItemId);
                    String itemName = item != null ? item.name : "";
                    // An availableValue of zero or null means nothing is left, so the item moves
                    // to the out-of-stock list. Any other value is shown against the ordered
                    // quantity using the orderDetails_label_outof template.
                    if (orderItemError.availableValue != null && orderItemError.availableValue.compareTo(BigDecimal.ZERO) != 0) {
                        String available = DateFormatter.formatQuantity(orderItemError.availableValue, null, true);
                        String expected = item != null ? DateFormatter.formatQuantity(BigDecimal.valueOf(item.quantity.intValue()), null, true) : null;
                        if (!TextUtils.isEmpty(expected)) {
                            available = String.format(template, available, expected);
                        }
                        unavailableItems.add(itemName + " " + available);
                    } else {
                        outOfStockItems.add(itemName);
                    }
                } else if (extras instanceof OrderModifierErrorExtrasDto) {
                    OrderModifierErrorExtrasDto orderMofifierError = (OrderModifierErrorExtrasDto) extras;
                    OrderItem item = orderDto.findItemByOrderItemId(orderMofifierError.orderItemId);
                    // A modifier's display name comes from the store's current menu in
                    // DeliverySettings. If the order item or menu item cannot be found, an empty
                    // name is used.
                    MenuItemDto itemDto = item != null ? DeliverySettings.getInstance().getMenuItem(orderDto.getStoreId(), item.menuItemId) : null;
                    OrderingModifierRequestDto modifier = item != null ? item.findModifier(orderMofifierError.originalModifierId) : null;
                    String itemName = itemDto != null ?
                            itemDto.getModifierName(orderMofifierError.originalModifierId) : "";
                    if (orderMofifierError.availableValue != null && orderMofifierError.availableValue.compareTo(BigDecimal.ZERO) != 0) {
                        String available = DateFormatter.formatQuantity(orderMofifierError.availableValue, null, true);
                        // The expected amount is modifier quantity × item quantity, computed in
                        // long so the product of two ints cannot overflow. For example, a modifier
                        // quantity of 2 on an item quantity of 3 gives 6.
                        String expected = modifier != null ?
                                DateFormatter.formatQuantity(BigDecimal.valueOf((long) modifier.quantity.intValue() * item.quantity.intValue()), null, true) :
                                null;
                        if (!TextUtils.isEmpty(expected)) {
                            available = String.format(template, available, expected);
                        }
                        unavailableItems.add(itemName + " " + available);
                    } else {
                        outOfStockItems.add(itemName);
                    }
                }
            }
            // The partial-availability block comes before the out-of-stock block. Each block is
            // formatted from its resource string with one entry per line.
            String unavailableItemsMessage = "";
            if (unavailableItems.size() > 0) {
                String stockMessage = Application.getInstance().getString(R.string.orderDetails_label_partiallyAvailable);
                unavailableItemsMessage += String.format(stockMessage, TextUtils.join("\n", unavailableItems));
            }
            if (outOfStockItems.size() > 0) {
                String stockMessage = Application.getInstance().getString(R.string.orderDetails_label_outOfStock);
                unavailableItemsMessage += String.format(stockMessage, TextUtils.join("\n", outOfStockItems));
            }
            // The inventory text is appended to the server's message, or used on its own when the
            // server sent none.
            errorMessage = !TextUtils.isEmpty(errorMessage) ? errorMessage + unavailableItemsMessage : unavailableItemsMessage;

        }
        return errorMessage;
    }

    // The names the screens call, routed to the methods above.

    public OrderDto getLocalOrder(String orderId, Boolean copy) { return getOrderOrCopy(orderId, copy); }
    /**
     * Every lookup alias here is a recent-draft search with the given store id and strict flag, so
     * each one may evict drafts older than one day.
     */
    public OrderDto getOrder(String storeId, boolean strict) { return findRecentDraft(storeId, strict); }
    public OrderDto findOrder(String storeId, boolean strict) { return findRecentDraft(storeId, strict); }
    public OrderDto findActiveOrder(String storeId, boolean strict) { return findRecentDraft(storeId, strict); }
    public OrderDto getCurrentOrder(String storeId, boolean strict) { return findRecentDraft(storeId, strict); }
    /**
     * These three return the first cached entry through getLastOrder, not a store-filtered draft.
     */
    public OrderDto getOrder() { return getLastOrder(); }
    public OrderDto getCurrentOrder() { return getLastOrder(); }
    public OrderDto getLastUpdatedOrder() { return getLastOrder(); }
    /**
     * Both go through saveOrder, so the order may be merged into an existing draft instead of
     * replacing it.
     */
    public void addOrder(OrderDto orderDto) { saveOrder(orderDto); }
    public void setCurrentOrder(OrderDto orderDto) { saveOrder(orderDto); }
    public void clearOrder() { clearOrders(); }
    /**
     * This returns the device clock from now(); the server is not contacted.
     */
    public Calendar getServerTime() { return now(); }
    /**
     * This sends a server-side delete and removes the cached order on success.
     */
    public ApiObservable<String> cancelOrder(String orderId) { return deleteOrder(orderId); }

    /** Adds the item to the cached order, replacing an item with the same id. */
    public void saveOrderItem(OrderItem item, String orderId) {
        OrderDto orderDto = getOrderOrCopy(orderId, false);
        // An unknown order id is ignored without error.
        if (orderDto == null) return;
        if (orderDto.orderItems == null) orderDto.orderItems = new ArrayList<>();
        // Ids are compared ignoring case. The new item is always appended, so a replaced item
        // moves to the end of the list.
        orderDto.orderItems.removeIf(i -> i.orderItemId.equalsIgnoreCase(item.orderItemId));
        orderDto.orderItems.add(item);
        orderCache.put(orderDto);
    }

    /** The ids of the order's items whose menu item is not among menuItems (MenuItemDto). */
    public List<String> findInvalidItems(List menuItems, String orderId) {
        List<String> invalid = new ArrayList<>();
        OrderDto orderDto = getOrderOrCopy(orderId, false);
        // A missing order or a null item list yields an empty list.
        if (orderDto == null || orderDto.orderItems == null) return invalid;
        List<String> menuIds = new ArrayList<>();
        // Each element must be a MenuItemDto, otherwise the cast throws ClassCastException.
        for (Object menuItem : menuItems) menuIds.add(((MenuItemDto) menuItem).menuItemId);
        for (OrderItem item : orderDto.orderItems) {
            // The menu ids are compared with exact equals, case-sensitive, and the returned values
            // are orderItemIds, not menu ids.
            if (!menuIds.contains(item.menuItemId)) invalid.add(item.orderItemId);
        }
        return invalid;
    }
}
