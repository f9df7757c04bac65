/*
 * Drives the order screen. It turns an order, the customer profile and a store into the `order`
 * view object, changes that object in response to user edits, and renders each result or error
 * through `view`. Most edits follow the same steps: change `order`, copy it into a fresh OrderDto,
 * then save that copy locally or sync it through `submitOrder`. Every `submitOrder` success goes
 * through `onMobilePaymentDone` and every failure through `onPaymentError`. The loaders
 * `refreshOrder` and `loadOrderWithError` assign `order`, and many handlers dereference it without
 * a null check, so one of them must run first. Bottom sheets are built into `sheetItems`, and
 * `getSheetClickListener` then dispatches clicks by row position into that list.
 */
package com.mirotra.customer.core.order.presenters;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.analytics.firebase.FunnelStep;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.ActionItem;
import com.mirotra.customer.core.common.misc.ListItem;
import com.mirotra.customer.core.common.misc.OperationLock;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.views.floorplan.TableButton;
import com.mirotra.customer.core.legal.fragments.LegalWebFragment;
import com.mirotra.customer.core.order.errors.OrderItemsInvalidException;
import com.mirotra.customer.core.order.fragments.OrderOptionsFragment;
import com.mirotra.customer.core.order.model.OrderService;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.order.vo.ShortHistoryOrderVo;
import com.mirotra.customer.core.order.vo.TakeoutDelay;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipItem;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.AddressDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.ServiceTypeDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.SupportedPaymentTypeDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import rx.schedulers.Schedulers;

import listeners.AddressSelectListener;
import delivery.DeliverySettings;
import ai.ModifierPriceInfo;
import orderholder.OrderHolderNavigator;
import orderholder.ProgressListener;
import responses.ProfileResponse;
import reactive.ApiObservable;
import reactive.ApiSubscriber;
import reactive.PaymentParams;
import reactive.RxSingle;
import schedulers.Schedulers2;
import analytics.Analytics;
import web.WebPageArgs;

/**
 * Receives the view callbacks of the order screen as an OrderScreen. As a NotificationObserver it
 * is registered for TYPE_GENERAL events in the constructor.
 */
public class OrderActivityPresenter implements OrderScreen, NotificationCenter.NotificationObserver {

    public static final String TAG = "OrderActivityPresenter";

    /**
     * All UI output goes through this navigator, including loading state, sheets, pickers, errors
     * and closing the screen.
     */
    private final OrderHolderNavigator view;
    /**
     * An option request is pending while this is non-null. The next `onOptionSelected` then goes
     * to this callback instead of the order. It is set by `onOptionRequested` and cleared by
     * `onOptionsClicked` and `onOptionSelected`.
     */
    private OrderOptionsFragment.Callback fragmentCallback;
    /**
     * Stays null until `buildOrderFromProfile` or `createOrderWithError` assigns it. Handlers that
     * check for null (`onOptionsClicked`, `loadTimeSlots`, `loadCurrentStore`, `loadOrderSummary`,
     * `onPaymentInstrumentSelected`, `onDeliveryAddressSelected`) fall back to `orderId` or the
     * locally stored order.
     */
    private OrderVo order;

    /**
     * Starts as the constructor's orderOrMenuId value. It is replaced by `setOrderId`,
     * `updateFromOrder` and the order builders. It is the key for every `orderService` load, save
     * and sync.
     */
    private String orderId;
    /**
     * Filled by `setStoreIdIfEmpty` only when blank. It is overwritten by `updateFromOrder`, the
     * order builders, and `onMobilePaymentDone` when the synced order moved to another store.
     */
    private String storeId;
    private final String sessionId;

    /**
     * Guards the delivery-zone loading chain in `onAddressClicked` under the key
     * "onAddressClicked". The key is released in `doAfterTerminate` whether the chain succeeds or
     * fails.
     */
    private final OperationLock loadingTracker = new OperationLock();

    /**
     * Set by the component injection in the constructor. Any method that touches it must run after
     * construction has completed.
     */
    OrderService orderService;

    /**
     * The profile's saved addresses, set as a side effect of `createOrderVo`. A null list from the
     * profile is replaced with an empty one. `onDeliveryAddressSelected` appends addresses whose
     * id is not already present.
     */
    private List<AddressModel> deliveryAddresses;
    /**
     * Rows of the bottom sheet currently shown. `onItemClicked` uses the click position as an
     * index into this list, so the list must match the sheet on screen. It is replaced with a new
     * list by `onAddressClicked`, `onTableClicked` and `onTimeClicked`.
     */
    private List<ListItem> sheetItems;

    /**
     * Holds the constructor's isOrderId flag and is exposed unchanged through `isEditable`.
     */
    private final boolean editable;
    /**
     * The order amount with the current tip removed, computed in `onTipSelected`. `applyTips`
     * reads it to rebuild the amount. It is null until the first `onTipSelected` call.
     */
    BigDecimal remainingAmount = null;

    private List<OrderDto.OrderType> allowedOrderTypes;

    /**
     * Enabled order types of the main store, filled by `loadMainStoreOrderTypes`. It is an empty
     * list before loading and after a load failure, never null.
     */
    private List<OrderDto.OrderType> availableOrderTypes = Collections.emptyList();

    private OrderNavigator navigator;

    /**
     * `orderOrMenuId` is stored as `orderId` and `isOrderId` becomes `editable`. Injection happens
     * before observer registration, so `orderService` is already set when a notification can
     * arrive.
     */
    public OrderActivityPresenter(
            OrderHolderNavigator view,
            String orderOrMenuId,
            String storeId,
            boolean isOrderId,
            String sessionId
    ) {
        this.view = view;
        this.orderId = orderOrMenuId;
        this.storeId = storeId;
        this.editable = isOrderId;
        this.sessionId = sessionId;
        Application.getComponent().injectOrderActivityPresenter(this);

        view.getNotificationRegistrar().register(this, NotificationCenter.TYPE_GENERAL);
    }

    /**
     * Ignores its argument. It exists only so the tenant load can be chained with flatMap after
     * the lock single in `onAddressClicked`.
     */
    private static RxSingle fetchAccountType(Object nul) {
        return Application.getComponent().getTenantRepository()
                .loadTenant(true);
    }

    /**
     * The full tenant's zones key is sent only when that tenant has the same tenantId as the order
     * store's tenant; otherwise the request carries null. The order's current delivery time is
     * always included.
     */
    private RxSingle requestDeliveryZones(TenantLessDto tenantLessDto, TenantFullDto tenantFullDto) {

        String latestFullCustomerProfile = null;
        if (tenantFullDto != null) {
            if (Objects.equals(tenantFullDto.tenantId, tenantLessDto.tenantId)) {
                latestFullCustomerProfile = tenantFullDto.getZonesKey();
            }
        }
        return Application.getComponent().getDeliveryService()
                .loadDeliveryZones(new TenantDeliveryZonesRequestDto(tenantLessDto.tenantId, order.deliveryTime, latestFullCustomerProfile));
    }

    /**
     * Used by `validateServiceChoices` to move an order onto the first offered service type.
     */
    private static void setOrderServiceType(OrderDto orderDto, ServiceTypeDto serviceTypeDto) {
        orderDto.orderType = serviceTypeDto.orderType;
    }

    /**
     * Equality uses `==` on enum constants, so a null order type matches only a service type whose
     * orderType is also null.
     */
    private static boolean matchesOrderType(OrderDto.OrderType orderType, ServiceTypeDto serviceTypeDto) {
        return serviceTypeDto.orderType == orderType;
    }

    /**
     * Compares against the order's current type, which `validateServiceChoices` may already have
     * replaced.
     */
    private static boolean matchesServiceType(OrderDto orderDto, ServiceTypeDto serviceTypeDto) {
        return serviceTypeDto.orderType == orderDto.orderType;
    }

    /**
     * Releases the `loadingTracker` entry for the given key.
     */
    private void cancelAuthorizedRequests(String id) {
        loadingTracker.markFinished(id);
    }

    /**
     * Returns a raw stream, so the elements are cast to SupportedPaymentTypeDto at the point of
     * use.
     */
    private static Stream paymentTypesOf(ServiceTypeDto serviceTypeDto)
        {return serviceTypeDto.paymentTypes.stream();}

    /**
     * The response result is cast to ListResponse. Its compact zones are expanded with the flag
     * true before the address sheet is built from them.
     */
    private void onDeliveryZonesLoaded(PosBaseResponse it) {
        List<DeliveryZoneDto> finiteRadiusList = CompactDeliveryZoneDto.toDeliveryZones(((ListResponse) it.result).results, true);
        addressListFrom(finiteRadiusList);
    }

    /**
     * Calls `equals` on the supported entry's type, so a null `type` simply fails to match.
     */
    private static boolean supportsPaymentType(OrderDto.PaymentType type, SupportedPaymentTypeDto supportedPaymentTypeDto)
    {return supportedPaymentTypeDto.paymentType.equals(type);}

    private void handleError(Throwable e) {
        Logger.logException(e);
        view.showError(e);
    }

    /**
     * Rejects the order when the profile has no contact, the contact is unconfirmed or the device
     * is unverified. The exception is thrown inside a flatMap, so it reaches `handleOrderError` as
     * a PosException carrying CONTACT_NOT_VERIFIED.
     */
    private static RxSingle checkContactVerified(OrderVo orderVo, ProfileDto profileDto) {
        if (profileDto.getContact() == null || !profileDto.getContact().isConfirmed || !profileDto.isDeviceVerified) {
            throw new PosException(ApiErrorCode.CONTACT_NOT_VERIFIED);
        }
        return RxSingle.just(orderVo);
    }

    /**
     * Corrects an order against a store's service types and always finishes with `fill.onSuccess`.
     * If no service type offers the order's type, the order switches to the first listed type;
     * with an empty list it stays unchanged. A set payment type that none of the matching service
     * types lists becomes UNKNOWN and its instrument is dropped. Example: a DELIVERY order whose
     * store offers only TAKE_OUT becomes TAKE_OUT; if TAKE_OUT does not list the order's payment
     * type, that type is reset.
     */
    private static void validateServiceChoices(OrderDto orderDto, List<ServiceTypeDto> serviceTypes, PaymentParams fill) {
        final OrderDto.OrderType orderType = orderDto.orderType;
        final boolean match = serviceTypes.stream().anyMatch(st -> matchesOrderType(orderType, st));
        if (!match) {
            serviceTypes.stream().findFirst().ifPresent(st -> setOrderServiceType(orderDto, st));
        }
        final OrderDto.PaymentType orderPaymentType = orderDto.paymentType;
        if (orderPaymentType != null) {
            final boolean supportsPaymentType = serviceTypes
                    .stream()
                    .filter(st -> matchesServiceType(orderDto, st))
                    .flatMap(OrderActivityPresenter::paymentTypesOf)
                    .anyMatch(t -> supportsPaymentType(orderPaymentType, (SupportedPaymentTypeDto) t));
            if (!supportsPaymentType) {
                orderDto.paymentType = OrderDto.PaymentType.UNKNOWN;
                orderDto.paymentInstrument = null;
            }
        }
        fill.onSuccess(orderDto);
    }

    /**
     * The dialog argument is not used. Addresses outside every zone only show a toast, and the
     * order is left unchanged.
     */
    private void onAddressSelected(boolean isAvailableForDelivery, AddressModel item, DialogInterface dialogInterface) {
        if (isAvailableForDelivery) {
            onDeliveryAddressSelected(item);
        } else {
            ToastUtils.showLongToast(R.string.address_not_in_delivery_zone_title);
        }
    }

    /**
     * Appends rows to `sheetItems`, which the caller must have reset first. Each saved address
     * gets one row, in list order, and the "add address" row is always last, so click positions
     * line up with rows. An address outside every zone gets a disabled, non-dismissible row. Each
     * lambda captures its own availability flag.
     */
    private void addressListFrom(List<DeliveryZoneDto> finiteRadiusList) {
        for (AddressModel addressItem : deliveryAddresses) {
            DeliveryZoneDto supportedDeliveryZone = DeliveryZoneDto.findZone(addressItem.toLatLng(), finiteRadiusList);
            final boolean isAvailableForDelivery = supportedDeliveryZone != null;
            ListItem listItem = new ListItem(DateFormatter.formatAddress(addressItem), (dialog) -> {
                onAddressSelected(isAvailableForDelivery, addressItem, (DialogInterface) dialog);
            }, ListItem.ListItemType.ADDRESS);
            listItem.setIcon(R.drawable.ic_location);
            listItem.dismissible = isAvailableForDelivery;
            listItem.enabled = isAvailableForDelivery;
            sheetItems.add(listItem);
        }

        // finally adding a option to add address
        ListItem listItemAddAddress = new ListItem(
                Application.getContext().getString(R.string.add_address),
                (dialog) -> {
                    openAddNewAddress(finiteRadiusList, (DialogInterface) dialog);
                },
                ListItem.ListItemType.ADD_ADDRESS
        );
        sheetItems.add(listItemAddAddress);

        Analytics.trackFunnelStep(FunnelStep.FUNNEL_STEP_ADDRESS);
        view.showBottomSheet(sheetItems);
    }

    /**
     * The country code is taken from the store's address when one exists, otherwise null. The same
     * zone list used to mark the rows is passed along with it.
     */
    private void openAddNewAddress(List deliveryZones, DialogInterface dialog) {
        AddNewAddressParams addNewAddressParams = new AddNewAddressParams();
        AddressDto addressDto = order.store.address;
        String countryCode = addressDto != null ? addressDto.countryCode : null;
        addNewAddressParams.countryCode = countryCode;
        addNewAddressParams.deliveryZones = deliveryZones;
        view.openAddNewAddress(addNewAddressParams);
    }

    /**
     * Only updates internal state
     */
    private void onOrderEditionDone(OrderDto orderDto) {
        // The edit has already been saved by the caller. With no view object there is nothing to
        // update, so the call only logs.
        if (order == null) {
            Logger.error(TAG, "onOrderEditionDone: order vo is null");
            return;
        }
        order.update(orderDto);
    }

    private static ProfileDto extractProfile(ProfileResponse it)
        {return it.result;}

    /**
     * Walks the store's supported payment types in order and keeps only those the order type's
     * service entry lists. MOBILE is kept only when online payment is enabled and the processor
     * hash is non-empty. It then adds a placeholder followed by every persisted instrument; any
     * other kept type adds one placeholder. Example: store types [A, MOBILE] with both allowed and
     * two saved cards give [A placeholder, MOBILE placeholder, card1, card2].
     */
    private List<PaymentInstrument> filterPaymentInstruments(StoreFullDto store, List<PaymentInstrument> persisted) {
        List<PaymentInstrument> instruments = new ArrayList<>();
        List<OrderDto.PaymentType> supportedTypes = getSupportedPaymentTypes(store);

        for (SupportedPaymentTypeDto supportedPayment : store.supportedPaymentTypes) {
            if (!supportedTypes.contains(supportedPayment.paymentType)) {
                continue;
            }

            if (supportedPayment.paymentType == OrderDto.PaymentType.MOBILE) {
                // mobile payment is offered only when not disabled and the store has a payment processor hash
                boolean enabledOnlinePaymentIsAvailable =
                        !store.getPaymentProcessor().capabilities.onlinePaymentDisabled && !TextUtils.isEmpty(store.paymentProcessorHash);
                if (!enabledOnlinePaymentIsAvailable) {
                    continue;
                }
                instruments.add(PaymentInstrument.createPlaceholder(supportedPayment.paymentType, store.paymentProcessorType));
                if (persisted != null) {
                    instruments.addAll(persisted);
                }
            } else {
                instruments.add(PaymentInstrument.createPlaceholder(supportedPayment.paymentType, store.paymentProcessorType));
            }
        }

        return instruments;
    }

    /**
     * The amount is stored per order under "tips_amount_" plus the order id. `toPlainString` keeps
     * the value free of exponent notation.
     */
    private void saveTipsAmount(String id, BigDecimal tipsAmount) {
        SharedPrefsHelper.putStringPref("tips_amount_" + id, tipsAmount.toPlainString());
    }

    /**
     * Reloads the profile and unwraps its result, then checks verification. The chain emits the
     * same orderVo it was given.
     */
    private static RxSingle loadProfileForOrder(OrderVo orderVo) {
        RxSingle r1 = Application.getComponent().getProfileService().getProfile()
                .map(it -> extractProfile((ProfileResponse) it));
        return r1.flatMap(profileDto -> checkContactVerified(orderVo, (ProfileDto) profileDto));
    }

    /**
     * The locally stored order is read before the sync, so `onMobilePaymentDone` can compare the
     * store before and after to detect a change. The subscription is handed to the view, which
     * owns its lifetime.
     */
    private void submitOrder(OrderDto orderDto) {

        view.setLoading(true);
        // A null local order gives a null old store id, and `onMobilePaymentDone` then always
        // treats the store as changed.
        OrderDto oldOrderDto = orderService.getLocalOrder(orderDto.orderId, Boolean.FALSE);
        String oldStoreId = oldOrderDto != null ? oldOrderDto.getStoreId() : null;

        // All results and failures of this sync go to `onMobilePaymentDone` and `onPaymentError`.
        RxSingle s = orderService.syncOrder(orderDto, true);
        view.addSubscription(s.subscribe(
            orderDto1 -> onMobilePaymentDone(orderDto, oldStoreId, (OrderDto) orderDto1),
            throwable -> onPaymentError((Throwable) throwable)));
    }

    /**
     * Receives the synced order. Its payment type is checked against its own store and type. Only
     * when MOBILE is offered for the order type is a card binding loaded, applied to `order`, and
     * the order re-rendered.
     */
    private void onAddressOrderSaved(OrderDto orderDto) {
        // validate supported payment types - set to 'UNKNOWN' whether not supported for now
        if (!isPaymentSupported(orderDto.paymentType, orderDto.orderType, orderDto.store)) {
            order.paymentType = OrderDto.PaymentType.UNKNOWN;
            order.paymentInstrument = null;
        }

        Map<OrderDto.PaymentType, OrderDto.OrderType> paymentTypesMap = mapPaymentToOrderTypes(orderDto.store, order);
        if (paymentTypesMap.containsKey(OrderDto.PaymentType.MOBILE)) {
            submitMobilePayment(orderDto, orderDto.store.id, false, true);
            view.showOrder(order);
        }
    }

    /**
     * Error state was already recorded by the `doOnError` in `saveOrderEdits`; this only
     * re-renders.
     */
    private void onAddressSaveError(Throwable e) {
        view.showOrder(order);
    }

    /**
     * Uses only the first service type whose order type matches the view object's type, then
     * stops. Each of its payment types maps to that order type. If nothing matches, the map holds
     * UNKNOWN alone, so it is never empty. Example: a store with TAKE_OUT [MOBILE] and an order of
     * type DELIVERY gives {UNKNOWN: DELIVERY}.
     */
    private Map<OrderDto.PaymentType, OrderDto.OrderType> mapPaymentToOrderTypes(StoreLessDto store, OrderVo orderVo) {
        Map<OrderDto.PaymentType, OrderDto.OrderType> paymentTypesMap = new HashMap<>();
        for (ServiceTypeDto serviceType : store.serviceTypes) {
            if (serviceType.orderType != orderVo.orderType) {
                continue;
            }
            for (SupportedPaymentTypeDto supportedType : serviceType.paymentTypes) {
                paymentTypesMap.put(supportedType.paymentType, serviceType.orderType);
            }
            break;
        }
        if (paymentTypesMap.isEmpty()) {
            paymentTypesMap.put(OrderDto.PaymentType.UNKNOWN, orderVo.orderType);
        }
        return paymentTypesMap;
    }

    /**
     * The DTO is always built from the `order` field, not from the parameter. Only the PAY step
     * syncs first, with the flag false; every other step passes the copy through unchanged.
     */
    private RxSingle prepareOrderAction(OrderVo.NextStep selected, OrderVo orderVo) {
        OrderDto orderDto = new OrderDto(order);
        if (selected == OrderVo.NextStep.PAY) {
            return orderService.syncOrder(orderDto, false);
        }
        return RxSingle.just(orderDto);
    }

    /**
     * The PAY step opens payment for the current order and instrument. Every other step that
     * reaches this point shows the order as placed.
     */
    private void onOrderActionDone(OrderVo.NextStep selected, OrderDto orderDto) {
        view.setLoading(Boolean.FALSE);
        if (selected == OrderVo.NextStep.PAY) {
            view.openPayment(order.orderId, order.paymentInstrument);
        } else {
            view.showOrderPlaced();
        }
    }

    /**
     * Closes the screen outright. `checkAuthorization` uses it when the user is already logged in.
     */
    private void hideProgress() {
        view.close();
    }

    /**
     * Success and failure side effects are attached with doOn operators. The subscriber in
     * `onDeliveryAddressSelected` still receives the same result or error afterwards.
     */
    private RxSingle saveOrderEdits(OrderDto orderDto) {
        view.setLoading(true);
        return orderService.syncOrder(orderDto, true)
                .doOnSuccess(it -> updatePaymentState((OrderDto) it))
                .doOnError(error -> {
                    onAddressFailure((Throwable) error);
                });
    }

    /**
     * Loading is always switched off first. An invalid-items error from `validateOrderItems`
     * deletes the stored order and closes the screen. Container errors are checked in this order:
     * contact not verified keeps the screen open, store closed shows the store and closes, and
     * invalid status only closes. A PosException with CONTACT_NOT_VERIFIED shows its own prompt.
     * Everything else shows the error and closes.
     */
    private void handleOrderError(Throwable error) {
        view.setLoading(false);
        if (error instanceof OrderItemsInvalidException) {
            orderService.removeOrder(orderId);
            view.close();
            return;
        }
        if (error instanceof PosErrorContainer) {
            final PosErrorContainer container = (PosErrorContainer) error;
            if (container.hasError(ApiErrorCode.CONTACT_NOT_VERIFIED)) {
                view.showVerifyContact();
                return;
            } else if(container.hasError(ApiErrorCode.STORE_CLOSED)) {
                view.showStoreClosed(order.store);
                view.close();
                return;
            } else if (container.hasError(ApiErrorCode.INVALID_ORDER_STATUS)) {
                view.close();
                return;
            }
        } else if(error instanceof PosException) {
            final PosException exceptionCode = (PosException) error;
            if (exceptionCode.getErrorCode() != null && exceptionCode.getErrorCode() == ApiErrorCode.CONTACT_NOT_VERIFIED) {
                view.showContactNotVerified();
                return;
            }
        }
        view.showError(error);
        view.close();
    }

    /**
     * Besides building the view object, it replaces `deliveryAddresses` with the profile's list,
     * or with an empty list when the profile has none.
     */
    private OrderVo createOrderVo(OrderDto orderDto, ProfileDto profileDto, StoreFullDto storeFullDto,
                                  String sessionId, ApiErrorCode errorType) {
        OrderVo orderVo = Application.getComponent().getOrderInfo()
                .create(orderDto, profileDto, storeFullDto, sessionId, errorType);
        if ((deliveryAddresses = profileDto.getAddresses()) == null) {
            deliveryAddresses = new ArrayList<>();
        }
        return orderVo;
    }

    private static Pair pairOf(StoreFullDto storeFullDto, MenuItemDto menuItemDto) {
        return Pair.create(storeFullDto, menuItemDto);
    }

    /**
     * Rebuilds the amount from the untipped remainder. Example: an amount of 50.00 with tips of
     * 5.00 leaves 45.00; a new tip of 3.00 makes 48.00. `remainingAmount` must already be set,
     * which `onTipSelected` does just before.
     */
    private void applyTips(BigDecimal tipsAmount) {
        view.setLoading(true);
        order.amount = remainingAmount.add(tipsAmount);
        order.tipsAmount = tipsAmount;
        view.showOrder(order);
    }

    /**
     * Bindings are fetched on the IO scheduler and reduced to the first binding. The result is
     * delivered on the main thread.
     */
    private RxSingle loadPaymentInstrument(String storeId) {
        return Application.getComponent().getPaymentService().getBindings(storeId)
                .subscribeOn(Schedulers.io())
                .map(getPaymentProcessorBindingsResponse -> firstBinding((GetPaymentProcessorBindingsResponse) getPaymentProcessorBindingsResponse))
                .observeOn(Schedulers2.mainThread());
    }

    /**
     * Returns null when the response, its result, its list is missing or the list is empty.
     * Otherwise it converts only the first binding.
     */
    private static PaymentInstrument firstBinding(GetPaymentProcessorBindingsResponse it) {
        return it == null || it.result == null || it.result.results == null
                || it.result.results.isEmpty()
                ? null
                : it.result.results.get(0).toPaymentInstrument();
    }

    /**
     * Loads bindings for the store id passed in as `oldStoreId`. A failed load falls back to a
     * reset payment in `onCardPaymentError`.
     */
    private void submitMobilePayment(OrderDto orderDto, String oldStoreId, boolean submitChanges, boolean shouldUpdateOrderInstrument) {
        loadPaymentInstrument(oldStoreId).subscribe(paymentInstrument -> {
            applyMobilePayment(orderDto, submitChanges, shouldUpdateOrderInstrument, (PaymentInstrument) paymentInstrument);
        }, throwable -> {
            onCardPaymentError(orderDto, submitChanges, (Throwable) throwable);
        });
    }

    /**
     * A found binding switches the DTO to MOBILE with that instrument; with no binding the DTO
     * keeps its payment fields. `submitChanges` syncs the DTO. `shouldUpdateOrderInstrument` sets
     * the view object to MOBILE even when the instrument is null. Callers use (false, true) after
     * an address save and (true, false) when the store or order type changes.
     */
    private void applyMobilePayment(OrderDto orderDto, boolean submitChanges, boolean shouldUpdateOrderInstrument,
                                    PaymentInstrument paymentInstrument) {
        if (paymentInstrument != null) {
            orderDto.paymentInstrument = paymentInstrument;
            orderDto.paymentType = OrderDto.PaymentType.MOBILE;
        }
        if (submitChanges) {
            submitOrder(orderDto);
        }
        if (shouldUpdateOrderInstrument) {
            order.paymentType = OrderDto.PaymentType.MOBILE;
            order.paymentInstrument = paymentInstrument;
            view.showOrder(order);
        }
    }

    /**
     * Outside standalone mode, the tenant's bitSettings are copied onto the store's tenant before
     * the menu item is loaded. The store is emitted paired with the loaded item.
     */
    private static RxSingle loadMenuItem(TenantFullDto tenantFullDto, OrderItem orderItem, StoreFullDto storeFullDto) {
        if (!ApiManager.isStandalone()) {
            storeFullDto.tenant.bitSettings = tenantFullDto.bitSettings;
        }
        return DeliverySettings.getInstance().loadMenuItem(storeFullDto.id, orderItem.menuItemId)
                .map(menuItem -> pairOf(storeFullDto, (MenuItemDto) menuItem));
    }

    private void addItemToView(OrderItem orderItem, Pair loadedPair) {
        StoreFullDto cachedStore = (StoreFullDto) loadedPair.first;
        MenuItemDto cachedItem = (MenuItemDto) loadedPair.second;
        view.openOrderItem(orderItem, cachedStore, cachedItem);
    }

    /**
     * The response body is not read. The instrument is cleared locally before syncing, so the
     * synced copy carries no instrument.
     */
    private void onPaymentUpdated(boolean openPaymentScreen, PosBaseResponse posBaseResponse) {
        order.paymentInstrument = null;
        OrderDto orderDto = new OrderDto(order);
        view.showOrder(order);
        submitOrder(orderDto);
        if (openPaymentScreen) {
            view.refreshOrderItems();
        }
        view.showPaymentMethods();
        view.hideProgressDialog();
    }

    private void onInstrumentRemoveError(Throwable error) {
        view.showError(error);
        view.hideProgressDialog();
    }

    /**
     * After points are spent, the order is re-fetched from the server on the computation scheduler
     * and delivered on the main thread. Either outcome ends by calling the listener's `onFinish`.
     */
    private void onPointsApplied(ProgressListener selectorNavigator, PosBaseResponse response) {
        orderService.refreshOrder(orderId)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers2.mainThread())
                .subscribe(
                    orderDto -> onOrderSaved(selectorNavigator, (OrderDto) orderDto),
                    throwable -> onSaveError(selectorNavigator, (Throwable) throwable));
    }

    private void onPointsError(ProgressListener selectorNavigator, Throwable error) {
        view.hideProgressDialog();
        view.showError(error);

        if (selectorNavigator != null) {
            selectorNavigator.onFinish();
        }
    }

    private static Boolean isStoreOnline(OrderDto order) {
        return order.store.isOnline();
    }

    /**
     * Reloads the order by the current `orderId` whatever the incoming flag is.
     */
    private RxSingle loadLocalOrder(Boolean isOnline) {
        return orderService.loadOrder(orderId);
    }

    /**
     * Passes the instrument to the store's processor through `registerInstrument`, together with
     * the store id and processor type.
     */
    private static RxSingle removeInstrument(PaymentInstrument paymentInstrument, StoreFullDto storeFullDto) {
        return storeFullDto.getPaymentProcessor().registerInstrument(
            paymentInstrument,
            storeFullDto.id,
            storeFullDto.paymentProcessorType
        );
    }

    /**
     * Adopts the server's order id. The store id changes only when the DTO carries one. A null DTO
     * clears `orderId`.
     */
    private void updateFromOrder(OrderDto orderDto) {
        if (orderDto != null) {
            orderId = orderDto.orderId;
            String storeId = orderDto.getStoreId();
            if (storeId != null) {
                this.storeId = storeId;
            }
        } else {
            orderId = null;
        }
    }

    private static RxSingle loadInstrumentsFromService(String storeId) {
        return Application.getComponent().getStoreRepository().loadStore(storeId);
    }

    /**
     * A null delivery time stands for the "as soon as possible" row. The order is saved locally
     * before being synced.
     */
    private void onAsapSelected(DialogInterface dialog) {
        order.deliveryTime = null;
        OrderDto orderDto = new OrderDto(order);
        orderService.saveLocalOrder(orderDto);
        submitOrder(orderDto);
        view.showOrder(this.order);
    }

    /**
     * The chosen slot is counted from the current clock. Example: a delay of 900000 ms picked at
     * 12:00 sets 12:15.
     */
    private void onDelaySelected(TakeoutDelay condition, DialogInterface dialog) {
        final Calendar selectedTime = Calendar.getInstance();
        selectedTime.setTimeInMillis(System.currentTimeMillis() + condition.getDelayAmountMs());

        order.deliveryTime = selectedTime.getTime();
        submitOrder(new OrderDto(order));
        view.showOrder(order);
    }

    /**
     * Payment fields are copied from the DTO before `order.update`. The recorded error is cleared
     * because the save succeeded.
     */
    private void updatePaymentState(OrderDto dto) {
        order.paymentType = dto.paymentType;
        order.paymentInstrument = dto.paymentInstrument;

        view.setLoading(false);
        order.errorType = null;
        order.update(dto);

        view.showOrder(this.order);
    }

    private OrderVo createOrderWithError(
        OrderDto orderDto,
        ApiErrorCode errorType,
        ProfileDto profileDto,
        StoreFullDto storeFullDto
    ) {
        // Past delivery times are dropped before the object becomes the current order. The ids are
        // then taken from the built object.
        order = clearPastDeliveryTime(createOrderVo(orderDto, profileDto, storeFullDto, sessionId, errorType));

        // keep track of latest error coming from API
        order.errorType = errorType;

        this.storeId = order.store.id;
        this.orderId = order.orderId;
        return order;
    }

    private RxSingle buildOrderWithError(ApiErrorCode errorType, OrderDto orderDto) {
        // The profile load (forced) and the store load run as a zip, so the order is built only
        // when both succeed.
        return RxSingle.zip(loadProfile(), Application.getComponent().getStoreRepository().loadStore(orderDto.getStoreId()),
            (profile, store) -> createOrderWithError(orderDto, errorType, (ProfileDto) profile, (StoreFullDto) store));
    }

    /**
     * Logs the error and stops loading. ORDER_TYPE_NOT_SUPPORTED resets `storeChanged` only when
     * the tenant has several stores. Separately, MIN_DELIVERY_AMOUNT or
     * ADDRESS_NOT_IN_DELIVERY_ZONE record the container's own code. Any other container error,
     * including one that carries only ORDER_TYPE_NOT_SUPPORTED, and every other throwable record
     * UNEXPECTED_ERROR before rendering.
     */
    public void onPaymentError(Throwable throwable) {
        Logger.logException(throwable);

        view.setLoading(false);

        if (throwable instanceof PosErrorContainer) {
            PosErrorContainer error = (PosErrorContainer) throwable;
            if (error.hasError(ApiErrorCode.ORDER_TYPE_NOT_SUPPORTED)) {
                final boolean orderTypeChanged = Application.getComponent().getTenantRepository().hasMultipleStores();
                if (orderTypeChanged) {
                    order.storeChanged = false;
                    view.showOrder(order);
                }
            }
            if (error.hasError(ApiErrorCode.MIN_DELIVERY_AMOUNT) || error.hasError(ApiErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE)) {
                order.errorType = error.getError().getCode();
                view.showOrder(order);
            } else {
                order.errorType = ApiErrorCode.UNEXPECTED_ERROR;
                view.showOrder(order);
            }
        } else {
            order.errorType = ApiErrorCode.UNEXPECTED_ERROR;
            view.showOrder(order);
        }
    }

    /**
     * The throwable is not inspected. A failed binding load always leaves the DTO with UNKNOWN
     * payment, and the DTO is synced only when `submitChanges` is set.
     */
    private void onCardPaymentError(OrderDto orderDto, boolean submitChanges, Throwable throwable) {
        orderDto.paymentType = OrderDto.PaymentType.UNKNOWN;
        orderDto.paymentInstrument = null;
        if (submitChanges) {
            submitOrder(orderDto);
        }
    }

    private void onServiceTypesError(Throwable it) {
        Log.e("ActivityPresenter", "Failed to fetch main store service types", it);
        availableOrderTypes = Collections.emptyList();
    }

    /**
     * Applies the same error classification as `onPaymentError`, without the order-type branch.
     * Used as the failure side effect of `saveOrderEdits`.
     */
    private void onAddressFailure(Throwable e) {
        view.setLoading(Boolean.FALSE);
        if (e instanceof PosErrorContainer) {
            PosErrorContainer error = (PosErrorContainer) e;
            if (error.hasError(ApiErrorCode.MIN_DELIVERY_AMOUNT) || error.hasError(ApiErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE)) {
                order.errorType = error.getError().getCode();
                view.showOrder(order);
            } else {
                order.errorType = ApiErrorCode.UNEXPECTED_ERROR;
                view.showOrder(order);
            }
        } else {
            order.errorType = ApiErrorCode.UNEXPECTED_ERROR;
            view.showOrder(order);
        }
    }

    /**
     * Does nothing until `setNavigator` has supplied a navigator.
     */
    public void notifyPaymentChanged() {
        if (navigator != null) navigator.onPaymentChanged();
    }

    /**
     * Returns the value it just assigned.
     */
    @Override public String setOrderId(String orderId) {
        return this.orderId = orderId;
    }

    @Override
    public void onStoreSelectionClicked(String selectedStoreId, String selectedStoreName) {
        Analytics.trackFunnelStep(FunnelStep.FUNNEL_STEP_ADDRESS);
        // Tenant orders open the tenant's store list, filtered by the order type's filter value
        // and the delivery time. Otherwise, including when there is no order yet, the given store
        // opens.
        if (order != null && order.isTenantOrder()) {
            view.openTenantStores(order.store.tenant.tenantId, order.orderType.filterValue, order.deliveryTime);
        } else {
            view.openStore(selectedStoreId, selectedStoreName);
        }
    }

    @Override
    public void discardOrder() {
        orderService.discardOrder(orderId);
    }

    @Override
    public void onStoreInfoClicked() {
        view.openStoreInfo();
    }

    @Override
    public void onCloseClicked() {
        view.close();
    }

    /**
     * Clears any pending fragment callback, so the next selection applies to the order itself. An
     * order that already has options opens the selection list; one without opens the editor.
     */
    @Override
    public void onOptionsClicked() {
        if (order == null) {
            return;
        }
        fragmentCallback = null;
        if (order.hasOptions()) {
            view.openOptionSelection(order.getOptions(), true);
        } else {
            view.openOptionEditor();
        }
    }

    /**
     * Saves locally only and does not sync with the server. The view object is refreshed from the
     * same copy.
     */
    @Override
    public void onPartySizeSelected(Integer partySize) {
        order.partySize = partySize;
        OrderDto orderDto = new OrderDto(order);
        orderService.saveLocalOrder(orderDto);
        onOrderEditionDone(orderDto);
        view.showOrder(order);
    }

    /**
     * A non-empty item id edits that item's note in the locally stored order and refreshes the
     * item list; an unknown id logs and returns. An empty id sets the order note, saves locally
     * and updates the view object. Neither path syncs.
     */
    @Override
    public void onNotesEditionDone(String note, String orderItemId) {
        if (!TextUtils.isEmpty(orderItemId)) {
            Logger.info(TAG, "onNotesEditionDone: for item");
            OrderDto orderDto = orderService.getLocalOrder(orderId, Boolean.FALSE);
            OrderItem orderItem = orderDto.findItem(orderItemId);
            if (orderItem == null) {
                Logger.error(TAG, String.format("can't update note: order item with id %s not found", orderItemId));
                return;
            }
            orderItem.note = note;
            orderService.saveLocalOrder(orderDto);
            view.refreshOrderItems();
        } else {
            Logger.info(TAG, "onNotesEditionDone: for order");
            order.note = note;
            OrderDto orderDto = new OrderDto(order);
            orderService.saveLocalOrder(orderDto);
            onOrderEditionDone(orderDto);
            view.showOrder(order);
        }
    }

    @Override
    public void onHistoryOrderClicked(HistoryOrderVo historyOrderVo) {
    }

    @Override
    public boolean isEditable() {
        return editable;
    }

    @Override
    public void onViewReady() {
    }

    /**
     * `onStart` is called before spending. `onFinish` is later called from `onOrderSaved`,
     * `onSaveError` or `onPointsError`.
     */
    @Override
    public void applyLoyaltyPoints(Integer points, ah.OrderCallback selectorNavigator) {
        if (selectorNavigator != null) {
            selectorNavigator.onStart();
        }
        orderService.spendPoints(orderId, points).subscribe(
            response -> onPointsApplied(selectorNavigator, (PosBaseResponse) response),
            throwable -> onPointsError(selectorNavigator, (Throwable) throwable));
    }

    @Override
    public void onStoreClicked(StoreLessDto store) {
        view.openStore(store.id, store.name);
    }

    @Override
    public void onEditAddressClicked(AddressModel address) {
        view.openAddressEditor(address);
    }

    @Override
    public void setLegalAgreementChecked(boolean agreementIsChecked) {
        Logger.info("set legalAgreementIsChecked " + agreementIsChecked);
        // Only the view object changes; nothing is saved or synced here.
        order.legalAgreementIsChecked = agreementIsChecked;
        view.showOrder(order);
    }

    @Override
    public void onOrderTypeSelected(OrderDto.OrderType orderType) {
        // Switching to a different type drops the delivery address; picking the same type keeps
        // it. The new type is set before the store loads, so `applyOrderType` already sees it.
        if (!order.orderType.equals(orderType)) {
            order.deliveryAddress = null;
        }
        order.orderType = orderType;
        loadCurrentStore().subscribe(
            store -> applyOrderType(orderType, (StoreFullDto) store),
            throwable -> onOrderLoadError((Throwable) throwable));
    }

    @Override
    public void onItemsChanged() {
        view.refreshOrderItems();
    }

    @Override
    public void handleLoadError(Throwable e) {
        // Container errors for an unverified contact keep the screen open and ask for
        // verification. A closed store is shown and the screen closes. Every other error closes
        // the screen and then shows the error.
        if (e instanceof PosErrorContainer) {
            PosErrorContainer container = (PosErrorContainer) e;
            if (container.hasError(ApiErrorCode.CONTACT_NOT_VERIFIED)) {
                view.showVerifyContact();
                return;
            }
            if (container.hasError(ApiErrorCode.STORE_CLOSED)) {
                view.showStoreClosed(order.store);
                view.close();
                return;
            }
        }
        view.close();
        view.showError(e);
    }

    /**
     * The store comes from `loadCurrentStore`, so this works whether or not the view object
     * exists.
     */
    @Override
    public void removePaymentInstrument(PaymentInstrument instrument, boolean openPaymentScreen) {
        loadCurrentStore()
                .flatMap(store -> removeInstrument(instrument, (StoreFullDto) store))
                .subscribe(
                    response -> onPaymentUpdated(openPaymentScreen, (PosBaseResponse) response),
                    throwable -> onInstrumentRemoveError((Throwable) throwable));
    }

    @Override
    public void onPaymentInfoClicked() {
        Analytics.trackFunnelStep(FunnelStep.FUNNEL_STEP_PAYMENT_INFO);
        view.showPaymentMethods();
    }

    @Override
    public void onDeliveryTimeSelected(Date deliveryTime) {
        // Changing the time syncs with the server right away.
        order.deliveryTime = deliveryTime;
        submitOrder(new OrderDto(order));
        view.showOrder(order);
    }

    @Override
    public Boolean isOnlinePaymentDisabled() {
        return order.store.getPaymentProcessor().capabilities.onlinePaymentDisabled;
    }

    @Override
    public void onVehicleClicked() {
        view.openVehicleInfo();
    }

    @Override
    public void setNavigator(OrderNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Syncs and also applies the copy to the view object immediately, before the sync result
     * arrives.
     */
    @Override
    public void onChangeFromSelected(BigDecimal changeFrom) {
        order.changeFrom = changeFrom;
        OrderDto orderDto = new OrderDto(order);
        submitOrder(orderDto);
        onOrderEditionDone(orderDto);
        view.showOrder(order);
    }

    @Override
    public void onTableClicked() {
        // The sheet rows are reset even though a separate table picker is shown. The picker
        // receives the current table id, or null when none is set.
        sheetItems = new ArrayList<>();
        if (order.supportsTables()) {
            Analytics.trackFunnelStep(FunnelStep.FUNNEL_STEP_TABLE);
            TableDto table = order.table;
            view.openTableSelection(table != null ? table.tableId : null, order.getTableOptions());
        }
    }

    @Override
    public void onBackClicked() {
        view.close();
    }

    @Override
    public void setPointsApplicable(boolean applicable) {
        view.setPointsApplicable(applicable);
    }

    @Override
    public void loadMainStoreOrderTypes() {
        // Looks up the main store id, then that store, on IO threads. Only its enabled service
        // types become `availableOrderTypes`.
        Application.getComponent().getTenantRepository().getMainStoreId()
                .flatMap(id -> loadInstrumentsFromService((String) id))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers2.mainThread())
                .subscribe(
                    store -> storeServiceTypes((StoreFullDto) store),
                    throwable -> onServiceTypesError((Throwable) throwable));
    }

    @Override
    public RxSingle loadOrderWithError(ApiErrorCode errorType) {
        // Loads the order, checks whether its store is online, reloads it, then builds the view
        // object with the given error recorded.
        return orderService.loadOrder(orderId)
                .map(orderDto -> isStoreOnline((OrderDto) orderDto))
                .flatMap(isOnline -> loadLocalOrder((Boolean) isOnline))
                .flatMap(orderDto -> buildOrderWithError(errorType, (OrderDto) orderDto));
    }

    @Override
    public void onOrderInfoClicked(boolean show) {
        view.openOrderInfo(orderId, show);
    }

    @Override
    public void onNoteClicked() {
        view.openOrderNoteEditor(order.note);
    }

    @Override
    public void openThirdPartyPoints() {
        view.showThirdPartyPoints(order.note);
    }

    @Override
    public RxSingle getCurrentLocationAddress() {
        // Uses only the cached location and requests no new fix. It emits null when no location is
        // cached.
        PosLocation location = Application.getComponent().getLocationProvider().getCachedLocation();
        if (location == null) {
            return RxSingle.just(null);
        } else {
            AddressModel addressModel = new AddressModel(location);
            return RxSingle.just(addressModel);
        }
    }

    @Override
    public void onOrderTypeClicked() {
        // The copy is taken before the store loads, so it reflects the order at click time.
        OrderDto orderDto = new OrderDto(order);
        loadCurrentStore().subscribe(store -> showServiceTypes(orderDto, (StoreFullDto) store));
    }

    @Override
    public void onOptionSelected(String value) {
        // A pending fragment request takes the value and the selection list is reopened, leaving
        // the order untouched. Otherwise the option is set on the order and synced.
        OrderOptionsFragment.Callback callback = this.fragmentCallback;
        if (callback != null) {
            callback.onOptionSelected(value);
            this.fragmentCallback = null;
            view.openOptionSelection(order.getOptions(), true);
            return;
        }
        order.setOption(value);
        submitOrder(new OrderDto(order));
    }

    @Override
    public RxSingle loadTimeSlots() {
        // Returns null without an order. The window end is the chosen time plus the store's
        // preparation time. Example: 18:00 with 1800000 ms of preparation gives 18:30. With no
        // chosen time, both bounds are null.
        if (order == null) {
            return RxSingle.just(null);
        }
        Date deliveryTime = null;
        if (order.deliveryTime != null) {
            deliveryTime = new Date(order.deliveryTime.getTime() + order.store.getPreparationTimeMs());
        }
        return orderService.loadTimeSlots(order.store.id, null,
                order.deliveryTime, deliveryTime);
    }

    @Override
    public void onAddressClicked() {
        sheetItems = new ArrayList<>();
        TenantLessDto tenant = order.store.tenant;
        // Tenants that use neither tenant nor shared zones are checked against the store's own
        // zones without a network call. Otherwise the tenant and its zones are loaded under the
        // lock.
        if (!tenant.usesTenantDeliveryZones() && !tenant.usesSharedDeliveryZones()) {
            addressListFrom(order.store.getDeliveryZones());
            return;
        }
        view.addSubscription(loadingTracker.asSingle("onAddressClicked")
                .flatMap(o -> fetchAccountType(o))
                .flatMap(tenantFullDto -> requestDeliveryZones(tenant, (TenantFullDto) tenantFullDto))
                .doAfterTerminate(() -> cancelAuthorizedRequests("onAddressClicked"))
                .subscribe(
                    response -> onDeliveryZonesLoaded((PosBaseResponse) response),
                    throwable -> handleError((Throwable) throwable)));
    }

    @Override
    public RxSingle loadPaymentInstruments() {
        // Loads the store's mobile instruments through its processor, then filters them with
        // `filterPaymentInstruments`.
        return loadCurrentStore()
                .flatMap(storeFullDto -> loadOrderPaymentsFor((StoreFullDto) storeFullDto));
    }

    @Override
    public void onLegalLinkClicked(WebPageArgs linkContainer) {
        view.showFragment(LegalWebFragment.newInstance(linkContainer));
    }

    @Override
    public void initOrder(boolean hasDefaultPayment) {
        // Steps run in order: find the main store id and adopt it if `storeId` is blank; load or
        // create the order; adopt the returned ids; then prepare options. Init errors still report
        // the order as ready.
        Application.getComponent().getTenantRepository().getMainStoreId()
                .doOnSuccess(id -> setStoreIdIfEmpty((String) id))
                .flatMap(id -> loadOrderByInstrument((String) id))
                .doOnSuccess(orderDto -> updateFromOrder((OrderDto) orderDto))
                .subscribe(
                    orderDto -> refreshOrderOptions(hasDefaultPayment, (OrderDto) orderDto),
                    throwable -> onInitError((Throwable) throwable));
    }

    @Override
    public void checkAuthorization() {
        // A logged-in user closes this screen; otherwise the login screen opens.
        if (PosAccount.isLoggedIn()) {
            hideProgress();
        } else {
            view.showLogin();
        }
    }

    @Override public RxSingle selectPaymentType(String paymentType) {
        return orderService.setPaymentType(orderId, paymentType);
    }

    @Override
    public void onActionButtonClicked() {
        // Loading is switched on first. Every early return below switches it off again, and
        // `handleOrderError` does the same on failure.
        view.setLoading(true);

        if (order == null || order.orderId == null) {
            view.setLoading(false);
            return;
        }
        // A null step means another editor was opened, or the screen closed, instead of
        // proceeding.
        final OrderVo.NextStep selected = dispatchNextStep(order);
        if (selected == null) {
            view.setLoading(false);
            return;
        }

        // The chain checks the order items against the store menu, verifies the contact, then
        // syncs or passes the order on according to the step.
        loadServiceTypes(order)
                .flatMap(orderVo -> loadProfileForOrder((OrderVo) orderVo))
                .flatMap(orderVo -> prepareOrderAction(selected, (OrderVo) orderVo))
                .subscribe(
                    orderDto -> onOrderActionDone(selected, (OrderDto) orderDto),
                    throwable -> handleOrderError((Throwable) throwable));
    }

    /**
     * Opens the editor of the step that still needs input; returns the step only when the order can proceed.
     */
    private OrderVo.NextStep dispatchNextStep(OrderVo orderVo) {
        OrderVo.NextStep step = orderVo.getNextStep();
        // The cases match the ordinal positions of NextStep, so reordering that enum changes which
        // branch runs.
        switch (step.ordinal()) {
            // Shows the store as closed and closes the screen; it does not proceed.
            case 1:
                view.showStoreClosed(orderVo.store);
                view.close();
                break;
            // Only these two steps proceed with the action chain.
            case 5:
            case 7:
                return step;
            case 6:
                onOrderTypeClicked();
                break;
            case 9:
                onPaymentInfoClicked();
                break;
            case 10:
                onVehicleClicked();
                break;
            case 11:
                onTimeClicked();
                break;
            case 12:
                onTableClicked();
                break;
            case 13:
                onPartySizeClicked();
                break;
            case 14: {
                StoreLessDto store = orderVo.store;
                onStoreSelectionClicked(store.id, store.name);
                break;
            }
            case 15:
                onAddressClicked();
                break;
            case 16:
                onNoteClicked();
                break;
            case 18:
                view.showOrderReceipt(new OrderDto(orderVo), orderVo.store);
                break;
            // Any other position does nothing and also returns null.
            default:
                break;
        }
        return null;
    }

    private static RxSingle loadProfile() {
        // The true argument is passed on every call, so each profile lookup uses the same mode.
        return Application.getComponent().getProfileRepository().getProfile(true);
    }

    @Override
    public DialogInterface.OnClickListener getSheetClickListener() {
        return (dialogInterface, i) -> {
            onItemClicked(dialogInterface, i);
        };
    }

    /**
     * The click position indexes `sheetItems`, and the row's payload listener runs. The dialog is
     * dismissed when there are no rows or the row is dismissible. Address rows outside a delivery
     * zone therefore keep the sheet open.
     */
    private void onItemClicked(DialogInterface dialogInterface, int position) {
        ListItem item;
        if (sheetItems != null) {
            item = sheetItems.get(position);
            AddressSelectListener action = item.getPayload();
            if (action != null) {
                action.onSelected(dialogInterface);
            }
        } else {
            item = null;
        }
        if (item == null || item.dismissible) {
            dialogInterface.dismiss();
        }
    }

    @Override
    public void onOrderItemClicked(OrderItem orderItem, TenantFullDto tenantFullDto) {
        // Items that are not editable are ignored. Otherwise the store and menu item are loaded
        // before the item editor opens.
        if (orderItem.isEditable()) {
            loadCurrentStore()
                    .flatMap(store -> loadMenuItem(tenantFullDto, orderItem, (StoreFullDto) store))
                    .subscribe(
                        pair -> addItemToView(orderItem, (Pair) pair),
                        throwable -> onError((Throwable) throwable));
        }
    }

    @Override
    public void onStoreSelected(StoreLessDto byName) {
        // Works on a prepared copy. A different store keeps the payment type only if the new store
        // offers it for the order's type. It then syncs with the new store id, loading a card
        // binding first when MOBILE is offered. Picking the same store only saves locally and
        // updates the view object.
        boolean isNewStore = !byName.id.equals(order.store.id);
        OrderDto orderDto = new OrderDto(this.order);
        orderDto.prepareForUpdate();
        if (isNewStore) {
            Logger.debug(TAG, "Updating store ID from " + order.store.id + " to " + byName.id);

            Map<OrderDto.PaymentType, OrderDto.OrderType> orderPayments = mapPaymentToOrderTypes(byName, this.order);
            if (!orderPayments.containsKey(orderDto.paymentType)) {
                // selected new store that does not support previously created payment type
                // falling back to 'unknown' payment type
                orderDto.paymentInstrument = null;
                orderDto.paymentType = OrderDto.PaymentType.UNKNOWN;
            } else {
                orderDto.paymentInstrument = order.paymentInstrument;
            }
            orderDto.newStoreId = byName.id;

            if (orderPayments.containsKey(OrderDto.PaymentType.MOBILE)) {
                // Bindings are looked up for the new store, and the result is synced.
                submitMobilePayment(orderDto, orderDto.newStoreId, true, false);
            } else {
                submitOrder(orderDto);
            }
        } else {
            Logger.debug(TAG, "Selected old store, skipping sync. Persisting locally: " + byName.id);
            orderService.saveLocalOrder(orderDto);
            order.update(orderDto);
        }
        view.showOrder(order);
        view.refreshOrderItems();
    }

    @Override
    public RxSingle loadFloorPlans() {
        return loadCurrentStore()
                .map(store -> floorPlansOf((StoreFullDto) store));
    }

    /**
     * Returns the store's floor plan list as is.
     */
    private static List floorPlansOf(StoreFullDto store) {
        List floorPlans = store.floorPlans;
        return floorPlans;
    }

    @Override
    public void onPaymentInstrumentSelected(com.mirotra.customer.core.payment.models.PaymentInstrument instrument,
                  boolean closeOnSuccess) {

        // The tip is reset to zero first, which also recomputes the order amount through
        // `applyTips`.
        onTipSelected(new TipItem(BigDecimal.ZERO));
        notifyPaymentChanged();
        OrderDto orderDto;
        // Without a view object, the locally stored order is used, and it must exist.
        if (this.order != null) {
            this.order.paymentInstrument = instrument;
            orderDto = new OrderDto(order);
            view.showOrder(order);
        } else {
            orderDto = orderService.getLocalOrder(this.orderId, Boolean.FALSE);
            orderDto.paymentInstrument = instrument;
        }
        submitOrder(orderDto);

        if (closeOnSuccess) {
            view.refreshOrderItems();
        }
    }

    @Override public void chooseGifts() { view.showOrderReceipt(new OrderDto(order), order.store); } // the gifts row: as the GIFTS step

    @Override
    public void onGiftsSelected(List<GiftItemResponseDto> giftItemResponseDtos) {
        // The gifts are set on the view object and then synced, and both the item list and the
        // order are refreshed.
        order.setGiftItems((giftItemResponseDtos));
        OrderDto orderDto = new OrderDto(order);
        submitOrder(orderDto);
        view.refreshOrderItems();
        view.showOrder(order);
    }

    @Override
    public void onItemNoteClicked(OrderItem orderItem) {
        // A null item is ignored.
        if (orderItem == null) return;

        view.openItemNoteEditor(orderItem.orderItemId, orderItem.note, true);
    }

    @Override
    public void onMenuClicked() {
        view.openMenu();
    }

    @Override
    public void onCodesApplied(List<String> list) {

        // The codes go to the view object first and are then synced in a copy of the order.
        this.order.setCouponCodes(list);
        OrderDto orderDto = new OrderDto(order);
        view.showOrder(order);
        submitOrder(orderDto);
        view.refreshOrderItems();
    }

    @Override
    public void onTimeClicked() {
        // Does nothing when the order does not allow choosing a time. The locally stored order
        // then decides which picker opens.
        if (!order.canChooseTime()) {
            return;
        }

        final OrderDto orderDto = orderService.getLocalOrder(orderId, Boolean.FALSE);
        Analytics.trackFunnelStep(FunnelStep.FUNNEL_STEP_DATE);

        // Take-out builds a sheet: an ASAP row first, one row per TakeoutDelay with mode 1, then
        // an "other date" row.
        if (orderDto.orderType == OrderDto.OrderType.TAKE_OUT) {
            sheetItems = new ArrayList<>();
            String asapString = Application.getContext().getString(R.string.as_soon_as_possible);

            ListItem asapListItem = new ListItem(asapString, (dialog) -> {
                this.onAsapSelected((DialogInterface) dialog);
            });
            sheetItems.add(asapListItem);

            for (TakeoutDelay conditionValue : TakeoutDelay.values()) {
                if (conditionValue.getMode() == 1) {
                    //Delay slots
                    int time = (int) TimeUnit.MILLISECONDS.toMinutes(conditionValue.getDelayAmountMs());
                    ListItem delayListItem = new ListItem(Application.getContext().getResources().getQuantityString(R.plurals.in_minutes, time, time),
                            (dialog) -> {
                                onDelaySelected(conditionValue, (DialogInterface) dialog);
                            });
                    sheetItems.add(delayListItem);
                }
            }
            final ListItem otherItem = new ListItem(Application.getContext().getString(R.string.other_date),
                    (dialog) -> {
                        this.onOtherDateSelected(orderDto, (DialogInterface) dialog);
                    });
            sheetItems.add(otherItem);
            view.showBottomSheet(this.sheetItems);
        } else if (orderDto.orderType == OrderDto.OrderType.DINE_IN) {
            view.showDateTimePicker(orderDto.deliveryTime, view.getString(R.string.reservation_time), false);
        } else if (orderDto.orderType == OrderDto.OrderType.DELIVERY) {
            view.showDateTimePicker(orderDto.deliveryTime, view.getString(R.string.delivery_time), false);
        }
    }

    /**
     * Opens the date-time picker at the locally stored time, with the take-out title.
     */
    private void onOtherDateSelected(OrderDto orderDto, DialogInterface dialog) {
        view.showDateTimePicker(orderDto.deliveryTime, view.getString(R.string.takeout_time), false);
    }

    @Override
    public void onTableSelected(TableButton tableButton, TableDto tableId) {
        // The table is set on the view object, rendered, then synced.
        order.table = tableId;
        final OrderDto orderDto = new OrderDto(order);
        view.showOrder(order);
        submitOrder(orderDto);
        view.refreshOrderItems();
    }

    @Override
    public void onNotification(int event, Object... objects) {
        if (event == NotificationCenter.TYPE_GENERAL) {
            // the comparison result is not used
            ((OrderDto) objects[0]).orderId.equals(this.orderId);
        }
    }

    @Override
    public RxSingle loadOrderSummary() {
        // With a view object, fresh details update it and notify the view. Without one, the
        // history order is loaded instead. A failure there runs `handleLoadError` and emits null.
        if (order != null) {
            return orderService.loadOrderDetails(orderId)
                    .map(orderDto -> onOrderDetailsLoaded((OrderDto) orderDto));
        } else {
            RxSingle detailedOrder = orderService.loadHistoryOrder(orderId);

            return detailedOrder
                .map(orderDto -> new ShortHistoryOrderVo((HistoryDetailedOrderDto) orderDto))
                .onErrorReturn(throwable -> handleHistoryError((Throwable) throwable));
        }
    }

    /**
     * Returns null so the summary stream still completes after the error is shown.
     */
    private ShortHistoryOrderVo handleHistoryError(Throwable throwable) {
        handleLoadError(throwable);
        return null;
    }

    @Override
    public void setProgressVisible(boolean show) {
        view.setProgressVisible(show);
    }

    @Override public List<OrderDto.OrderType> getAvailableOrderTypes() {
        return availableOrderTypes;
    }

    @Override
    public void onOptionRequested(OrderOptionsFragment.Callback callback) {
        // Keeps the callback so the next `onOptionSelected` goes to it instead of the order.
        fragmentCallback = callback;
        view.openOptionEditor();
    }

    @Override
    public void onAddMoreClicked() {
        view.openMenu();
    }

    @Override
    public void setBottomBarVisible(boolean isVisible) {
        view.setBottomBarVisible(isVisible);
    }

    @Override public Date getDeliveryTime() {
        // Returns null while no order is loaded.
        return order != null ? order.deliveryTime : null;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onMenuItemConfigured(MenuItemVo menuItemVo, BigDecimal weight, ModifierPriceInfo modifiersAndPath,
                    String weightStr, String forOrderItemId) {
        // The item's existing note is looked up in the locally stored order so it survives
        // editing.
        final OrderDto localOrder = Application.getComponent().getOrderModel().getLocalOrder(this.orderId, Boolean.FALSE);
        OrderItem localMi = null;
        if (localOrder != null) {
            localMi = localOrder.findItem(forOrderItemId);
        }
        // The new item is built from the modifiers JSON and then given the id, menu item and note.
        final OrderItem orderItem = JsonUtils.getGson().fromJson(modifiersAndPath.modifiersJson, OrderItem.class);
        orderItem.orderItemId = forOrderItemId;
        orderItem.menuItemId = menuItemVo.menuItemId;
        orderItem.note = localMi != null ? localMi.note : null;
        // A zero quantity becomes 1.
        orderItem.quantity = menuItemVo.quantity != 0 ? menuItemVo.quantity : 1;
        // Weightable items are priced as priceWithPromo times weight. Example: 4.00 × 0.5 = 2.00,
        // and with 1.50 of modifiers the total is 3.50. A null price gives a total of zero.
        BigDecimal price = menuItemVo.weightable ? menuItemVo.priceWithPromo.multiply(weight)
                : menuItemVo.priceWithPromo;
        orderItem.localBasePrice = price;
        orderItem.localTotalPrice = price != null ? price.add(modifiersAndPath.modifiersPrice) : BigDecimal.ZERO;
        orderItem.isModifiersAvailable = !menuItemVo.hasNoModifiers();
        orderItem.totalPrice = orderItem.localTotalPrice;
        orderItem.name = menuItemVo.name;
        // Weightable items also store the weight and append the weight text to the name.
        if (menuItemVo.weightable) {
            orderItem.weight = weight;
            orderItem.name = orderItem.name + " " + weightStr;
        }
        if (!TextUtils.isEmpty(modifiersAndPath.modifiersDescription)) {
            orderItem.description = modifiersAndPath.modifiersDescription;
        }
        orderItem.image = menuItemVo.image;
        Application.getComponent().getOrderModel().saveOrderItem(orderItem, orderId);
        view.refreshOrderItems();
    }

    @Override
    public void onTipSelected(TipItem tipsValue) {

        BigDecimal tipToApply = BigDecimal.ZERO;
        // The current tip is taken off first, so tips never stack. Both `order.amount` and
        // `order.tipsAmount` must be non-null.
        remainingAmount = order.amount.subtract(order.tipsAmount);

        // A positive fixed amount wins over a percentage. Either result is rounded up to two
        // decimals, so 2.341 becomes 2.35. A null, zero or negative choice gives a tip of zero.
        if (tipsValue != null && tipsValue.amount != null && tipsValue.amount.compareTo(BigDecimal.ZERO) > 0) {
            tipToApply = tipsValue.amount.setScale(2, BigDecimal.ROUND_CEILING);
        } else if (tipsValue != null && tipsValue.percent != null && tipsValue.percent > 0) {
            tipToApply = DateFormatter.percentOf(remainingAmount, BigDecimal.valueOf(tipsValue.percent)).setScale(2, BigDecimal.ROUND_CEILING);
        }
        // The choice is recorded, persisted per order id, and then applied to the amount.
        order.tipItem = tipsValue;
        order.tipsAmount = tipToApply;
        saveTipsAmount(orderId, tipToApply);

        applyTips(tipToApply);

    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public RxSingle refreshOrder() {
        // Loads the order and checks whether its store is online. An online store is refreshed
        // from the server, otherwise the order is loaded. The chain then builds and assigns the
        // view object.
        return orderService.loadOrder(orderId)
                .map(orderDto -> isStoreOnlineFor((OrderDto) orderDto))
                .flatMap(isStoreOnline -> loadPaymentMethodsFor((Boolean) isStoreOnline))
                .flatMap(orderDto -> loadStoreForOrder((OrderDto) orderDto));
    }

    @Override
    public void onVehicleInfoSaved(boolean notClearData, String customerVehicleId, String instruction) {
        // The instruction and vehicle id are rendered immediately and then synced.
        order.setInstruction(instruction);
        order.customerVehicleId = customerVehicleId;
        OrderDto orderDto = new OrderDto(this.order);
        view.showOrder(order);
        view.hideProgressDialog();
        submitOrder(orderDto);
    }

    @Override
    public void onPaymentInstrumentLongClicked(PaymentInstrument instrument, boolean allowRemoveInstrument) {
        // Instruments of a disabled processor, or without an alias, get no action sheet.
        if (instrument.processorType == PaymentProcessorType.DISABLED_PROCESSOR
                || instrument.alias == null) {
            return;
        }
        List<ActionItem> items = new ArrayList<>();
        // The sheet holds a single action that removes the card.
        final ActionItem removeItem =
                new ActionItem(view.getString(R.string.remove_card),
                        (dialog) ->
                        {
                            onPaymentChosen(instrument, allowRemoveInstrument, (DialogInterface) dialog);
                        });
        items.add(removeItem);
        view.showActionSheet(items);
    }

    private void onPaymentChosen(PaymentInstrument instrument, boolean allowRemoveInstrument,
                                 DialogInterface dialog) {
        removePaymentInstrument(instrument, allowRemoveInstrument);
    }

    @Override
    public void notifyOrderReady() {
        view.onOrderReady();
    }

    @Override
    public boolean canChooseStore() {
        // Tenant orders always allow choosing a store; otherwise only non-delivery orders do.
        return this.order.isTenantOrder() || this.order.orderType != OrderDto.OrderType.DELIVERY;
    }


    @Override
    public RxSingle validateOrderTypes(OrderDto orderDto) {
        Application.getComponent().getTenantRepository().getMainStoreId();
        // Loads the DTO's store and runs `validateServiceChoices` against its service types. The
        // emitted DTO may therefore have a changed order or payment type.
        return Application.getComponent().getStoreRepository().loadStore(orderDto.getStoreId())
                .flatMap(storeFullDto -> validateStoreServiceTypes(orderDto, (StoreFullDto) storeFullDto));
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void onPartySizeClicked() {
        view.openPartySizePicker(this.order.partySize);
    }

    @Override
    public void onDeliveryAddressSelected(AddressModel address) {
        final OrderDto orderDto;
        // With a view object, the address becomes the delivery address and is added to
        // `deliveryAddresses` if its id is new. Without one, only the address id is set on the
        // locally stored order.
        if (this.order != null) {
            this.order.deliveryAddress = address.toProfileAddressDto();
            boolean exists = false;
            for (AddressModel deliveryAddress : deliveryAddresses)
                if (deliveryAddress.getId().equals(address.getId())) {
                    exists = true;
                    break;
                }
            if (!exists)
                if (deliveryAddresses != null) deliveryAddresses.add(address);

            orderDto = new OrderDto(order);
            view.showOrder(order);
        } else {
            orderDto = orderService.getLocalOrder(orderId, Boolean.FALSE);
            orderDto.deliveryAddressId = address.getId();
        }

        // Saving syncs with the server. On success `onAddressOrderSaved` may attach a card
        // binding. On failure the error is recorded and the order re-rendered.
        saveOrderEdits(orderDto)
                .subscribe(o -> onAddressOrderSaved((OrderDto) o),
                        throwable -> onAddressSaveError((Throwable) throwable)
                );
    }

    /**
     * Loads the store's menu items and fails with OrderItemsInvalidException if any order item is
     * no longer valid; otherwise it emits the same orderVo.
     */
    private RxSingle loadServiceTypes(OrderVo orderVo) {
        String storeId = orderVo.store.id;
        return DeliverySettings.getInstance().loadMenuItems(storeId)
            .flatMap(menuItems -> validateOrderItems(orderVo, (List) menuItems));
    }

    /**
     * Checks every service type of the given order type, not only the first. The result is false
     * when none lists the payment type.
     */
    private boolean isPaymentSupported(OrderDto.PaymentType paymentType,
                                       OrderDto.OrderType orderType, StoreFullDto store) {
        for (ServiceTypeDto serviceType : store.serviceTypes) {
            if (serviceType.orderType == orderType) {
                for (SupportedPaymentTypeDto supportedType : serviceType.paymentTypes) {
                    if (supportedType.paymentType == paymentType)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * After updating the view object, it clears the chosen time stored for this store, records the
     * order in analytics and binds the details.
     */
    private OrderVo onOrderDetailsLoaded(OrderDto orderDto) {
        this.order.update(orderDto);

        DeliverySettings.getInstance().setChosenTime(order.store.id, null);
        Analytics.trackOrder(order);
        this.view.onOrderLoaded();
        this.view.bindOrderDetails(this.order);
        return this.order;
    }

    /**
     * Only the first service type matching the view object's type counts. The result is empty when
     * none matches, and `order` must be set.
     */
    public List<OrderDto.PaymentType> getSupportedPaymentTypes(StoreFullDto storeFullDto) {
        List<OrderDto.PaymentType> retval = new ArrayList<>();

        for (ServiceTypeDto serviceType : storeFullDto.serviceTypes) {
            if (serviceType.orderType == order.orderType) {
                for (SupportedPaymentTypeDto supportedType : serviceType.paymentTypes) {
                    retval.add(supportedType.paymentType);
                }
                break;
            }
        }

        return retval;
    }

    private RxSingle loadCurrentStore() {
        // Uses the view object's store when loaded; otherwise it loads the order by `orderId` and
        // takes its store.
        return order == null
                ? orderService.loadOrder(orderId).map(orderDto -> storeOf((OrderDto) orderDto))
                : RxSingle.just(order.store);
    }

    private static OrderDto.OrderType serviceOrderType(ServiceTypeDto serviceTypeDto) {
        return serviceTypeDto.orderType;
    }

    private void storeServiceTypes(StoreFullDto store) {
        List<ServiceTypeDto> serviceTypes = store.serviceTypes;
        // A store without service types yields an empty list.
        availableOrderTypes = serviceTypes != null
                ? getEnabledOrderTypes(serviceTypes)
                : Collections.emptyList();
    }

    private static boolean isEnabledService(ServiceTypeDto serviceTypeDto) {
        // A null `isEnabled` counts as disabled.
        return Boolean.TRUE.equals(serviceTypeDto.isEnabled);
    }

    private void showServiceTypes(OrderDto orderDto, StoreFullDto store) {
        view.openServiceTypeSelection(orderDto, store);
    }

    /**
     * Success handler for every `submitOrder` sync. The payment type sent is checked against the
     * result's order type and store; the result's payment is reset only when the sent type was not
     * already UNKNOWN.
     */
    private void onMobilePaymentDone(OrderDto orderDto, String oldStoreId, OrderDto orderDto1) {
        // validate supported payment types - set to 'UNKNOWN' whether not supported for now
        if (!isPaymentSupported(orderDto.paymentType, orderDto1.orderType, orderDto1.store)) {
            if (orderDto.paymentType != OrderDto.PaymentType.UNKNOWN) {
                orderDto1.paymentType = OrderDto.PaymentType.UNKNOWN;
                orderDto1.paymentInstrument = null;
            }
        }
        view.setLoading(false);

        order.errorType = null;

        // The server amount excludes the locally chosen tip, so the tip is added back before the
        // update.
        BigDecimal tipsAmount = order.tipsAmount;
        order.amount = orderDto1.amount.add(tipsAmount);
        order.tipsAmount = tipsAmount;

        order.update(orderDto1);
        view.showOrder(order);
        // Points stay applicable while the points spent do not exceed the maximum usable for the
        // order.
        view.setPointsApplicable(
                orderDto1.pointsSpent.intValue() <= orderDto1.maxPointsUsableForOrder.intValue()
        );
        // When the synced store differs from the one stored before the sync, or none was stored,
        // `storeId` follows the new store. A TYPE_ORDERED notification then carries the order and
        // the old store id.
        if (!order.store.id.equals(oldStoreId)) {
            storeId = orderDto1.store.id;

            NotificationCenter.getInstance().postNotification(NotificationCenter.TYPE_ORDERED, orderDto1, oldStoreId);
        }
    }

    private static Boolean isStoreOnlineFor(OrderDto it)
        {return it.store.isOnline();}

    private RxSingle validateServiceTypes(OrderDto orderDto, List<ServiceTypeDto> serviceTypeDtos) {
        // Wraps the synchronous correction in a single that emits the adjusted DTO.
        return RxSingle
            .create((parameters) -> validateServiceChoices(orderDto, serviceTypeDtos, (PaymentParams) parameters));
    }

    private RxSingle loadPaymentMethodsFor(Boolean closeOnSuccess) {
        // The flag comes from the store's online state in `refreshOrder`. Online fetches a fresh
        // copy from the server; offline loads through `loadOrder`.
        return closeOnSuccess ? orderService.refreshOrder(orderId) : orderService.loadOrder(orderId);
    }

    private List filterPayments(StoreFullDto store, List persistedInstruments) {
        return filterPaymentInstruments(store, persistedInstruments);
    }

    private RxSingle loadOrderPaymentsFor(StoreFullDto store) {
        return store.getPaymentProcessor().loadMobileInstruments(store)
                .map(instruments -> filterPayments(store, (List) instruments));
    }

    /**
     * The profile and the store load together, and the view object is built only when both
     * succeed.
     */
    private RxSingle loadStoreForOrder(OrderDto orderDto) {
        return RxSingle.zip(loadProfile(), Application.getComponent().getStoreRepository().loadStore(orderDto.getStoreId()),
            (profile, store) -> buildOrderFromProfile(orderDto, (ProfileDto) profile, (StoreFullDto) store));
    }

    private OrderVo buildOrderFromProfile(OrderDto orderDto, ProfileDto profileDto, StoreFullDto store) {
        // No error code is recorded. Past delivery times are dropped, then the object and its ids
        // become current.
        OrderVo orderVo = clearPastDeliveryTime(createOrderVo(orderDto, profileDto, store, sessionId, null));
        order = orderVo;
        storeId = orderVo.store.id;
        orderId = orderVo.orderId;
        return orderVo;
    }

    /**
     * Refreshes the store menu, then loads its items, then emits the order's invalid item ids and
     * completes. A failure at either step goes to the emitter's `onError`.
     */
    private static void fetchStoreMenu(String storeId, String orderId, ApiSubscriber emitter) {
        DeliverySettings.getInstance().refreshMenu(storeId)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers2.mainThread())
            .subscribe(refreshed -> fetchServices(storeId, orderId, emitter,
                    (Boolean) refreshed), emitter::onError);
    }

    private static void fetchServices(String storeId, String orderId, ApiSubscriber emitter, Boolean refreshed) {
        DeliverySettings.getInstance().loadMenuItems(storeId)
            .subscribe(menuItems -> emitOrderItems(orderId, emitter, (List) menuItems), emitter::onError);
    }

    private static void emitOrderItems(String orderId, ApiSubscriber emitter, List menuItems) {
        List<String> invalidItems = Application.getComponent().getOrderModel().findInvalidItems(menuItems, orderId);
        emitter.onNext(invalidItems);
        emitter.onCompleted();
    }

    private static RxSingle validateOrderItems(OrderVo orderVo, List orderItems) {
        List<String> unavailableItems = Application.getComponent().getOrderModel().findInvalidItems(orderItems, orderVo.orderId);
        if (unavailableItems.isEmpty())
            return RxSingle.just(orderVo);
        return RxSingle.error(new OrderItemsInvalidException(unavailableItems));
    }

    private RxSingle loadOrderByInstrument(String instrumentId) {
        // The id is the main store id from `initOrder`. When it is blank, an offline order may be
        // created.
        boolean allowOfflineOrder = TextUtils.isEmpty(instrumentId);
        return orderService.loadOrCreateOrder(orderId, storeId, allowOfflineOrder);
    }

    private void refreshOrderOptions(boolean hasDefaultPayment, OrderDto orderDto) {
        // Without a store id, the order is reported ready at once.
        if (TextUtils.isEmpty(storeId)) {
            view.onOrderReady();
            return;
        }

        // With a default payment, only the login check runs, which closes the screen or opens
        // login.
        if (hasDefaultPayment) {
            checkAuthorization();
        } else {
            // The current order id is passed on as the second argument of the menu check. With no
            // id, the order is reported ready immediately.
            String tenantId = orderId;
            if (tenantId != null) {
                createServiceObservable(storeId, tenantId)
                        .subscribe(services -> onServicesLoaded((List) services), error -> onGenericError((Throwable) error));
            } else {
                view.onOrderReady();
            }
        }
    }

    private ApiObservable createServiceObservable(String storeId, String orderId) {
        // Menu refresh, item load and validation start only when the observable is subscribed.
        return ApiObservable.create(emitter -> fetchStoreMenu(storeId, orderId, (ApiSubscriber) emitter));
    }

    private void onOrderSaved(ProgressListener selectorNavigator, OrderDto updatedOrder) {
        order.update(updatedOrder);
        // The server amount excludes the local tip, so the tip is added back after the update.
        order.amount = updatedOrder.amount.add(order.tipsAmount);

        view.hideProgressDialog();
        view.showOrder(order);

        if (selectorNavigator != null) {
            selectorNavigator.onFinish();
        }
    }

    private void onSaveError(ProgressListener selectorNavigator, Throwable error) {
        view.hideProgressDialog();
        view.showError(error);

        if (selectorNavigator != null) {
            selectorNavigator.onFinish();
        }
    }

    /**
     * Success and failure both report the order ready; the list of invalid items is not used here.
     */
    private void onServicesLoaded(List services) {
        view.onOrderReady();
    }

    private void onGenericError(Throwable error) {
        view.onOrderReady();
    }

    private void onInitError(Throwable error) {
        view.onOrderReady();
    }

    private void onError(Throwable error) {
        view.showError(error);
    }

    private void onOrderLoadError(Throwable error) {
        view.showLoadError(error);
    }

    /**
     * Only delivery orders are checked. A time before the server clock is cleared unless the store
     * shows its future menu. The same object is changed in place and returned.
     */
    private OrderVo clearPastDeliveryTime(OrderVo order) {
        final Calendar currentDate = Application.getComponent().getOrderModel().getServerTime();

        if (order.orderType == OrderDto.OrderType.DELIVERY && order.deliveryTime != null) {
            if (order.deliveryTime.before(currentDate.getTime()) && !order.store.showFutureMenu) {
                order.deliveryTime = null;
            }
        }

        return order;
    }

    private void applyOrderType(OrderDto.OrderType oType, StoreFullDto store) {
        // The order type was already replaced by `onOrderTypeSelected`, so this tests the newly
        // chosen type.
        if (this.order.orderType == OrderDto.OrderType.DELIVERY) {
            this.order.storeChanged = Boolean.FALSE;
        }
        // A payment the store does not offer for the new type becomes UNKNOWN before the copy is
        // made.
        final boolean supportsPayment = isPaymentSupported(
                this.order.paymentType,
                oType,
                store
        );
        if (!supportsPayment) {
            this.order.paymentType = OrderDto.PaymentType.UNKNOWN;
            this.order.paymentInstrument = null;
        }
        final OrderDto pending = new OrderDto(order);
        Map<OrderDto.PaymentType, OrderDto.OrderType> paymentTypesMap = mapPaymentToOrderTypes(store, this.order);
        if (paymentTypesMap.containsKey(OrderDto.PaymentType.MOBILE)) {
            // When MOBILE is offered, a card binding is loaded for the current store before the
            // sync; otherwise the copy is synced directly.
            submitMobilePayment(pending, this.order.store.id, true, false);
        } else {
            submitOrder(pending);
        }
        // Past delivery times are cleared and any recorded error dropped before rendering. The
        // view object is then updated from the copy made before the sync.
        clearPastDeliveryTime(this.order);
        this.order.errorType = null;
        view.showOrder(order);
        this.order.update(pending);

        Analytics.trackFunnelStep(FunnelStep.FUNNEL_STEP_ORDER_TYPE);
    }

    public List<OrderDto.OrderType> getEnabledOrderTypes(List<ServiceTypeDto> serviceTypes) {
        // A null or empty list gives an empty result. Otherwise only enabled entries are kept, in
        // list order, and duplicate types are kept.
        if (serviceTypes == null || serviceTypes.isEmpty()) {
            return Collections.emptyList();
        }
        return serviceTypes.stream()
                .filter(OrderActivityPresenter::isEnabledService)
                .map(OrderActivityPresenter::serviceOrderType)
                .collect(Collectors.toList());
    }

    private RxSingle validateStoreServiceTypes(OrderDto orderDto, StoreFullDto storeFullDto) {
        return validateServiceTypes(orderDto, storeFullDto.serviceTypes);
    }

    private void setStoreIdIfEmpty(String id) {
        // Sets the store id only when it is blank, so a store id passed to the constructor takes
        // precedence.
        if (TextUtils.isEmpty(storeId)) {
            this.storeId = id;
        }
    }

    private static StoreFullDto storeOf(OrderDto order) {
        return order.store;
    }

}
