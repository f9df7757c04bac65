/*
 * Default methods translate the presenters' names into the screen's abstract methods: mostly
 * one-to-one, some dropping arguments, showOrder calling two. Several aliases end in setProgress
 * or setSubmitState, so they act on the same two states. onOrderReady and showOrderPlaced also use
 * fragment members declared near the end (requireArguments, getChildFragmentManager, getPresenter,
 * addDisposable), which implementors must supply, and pass their subscriptions to addDisposable
 * through addSubscription.
 */
package orderholder;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.NotificationRegistrarProvider;
import com.mirotra.customer.core.common.misc.ActionItem;
import com.mirotra.customer.core.common.misc.ListItem;
import com.mirotra.customer.core.common.misc.SelectableItem;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.fragments.OrderFragment;
import com.mirotra.customer.core.order.fragments.OrderOptionsFragment;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zm.i_2;

/**
 * What the order presenters drive on the order holder screen (OrderHolderFragment). The abstract
 * methods are the screen's own; the default ones are the names the presenters call, each routed
 * to the screen method that does that job.
 */
public interface OrderHolderNavigator extends NotificationRegistrarProvider {
    /**
     * Used by openServiceTypeSelection to label each order type from its nameRes.
     */
    String getString(int resId);

    void showOrderDetails();

    void showHelpPage(String title);

    void replaceFragment(Fragment fragment);

    void showPrivacyPolicy();

    void showEditNotes(String notes, String orderId, boolean isEditable);

    void openPaymentInstrument(String orderId, PaymentInstrument paymentInstrument);

    void showHistoryOrder(HistoryOrderVo order);

    void showVerifyContact();

    void showOrderScreen();

    void showPromoCodes(List<String> codes, boolean isEditable);

    void openAppSettings();

    void showNotice(Integer tip, String currency);

    void showEditOrderTime(Date orderTime, String storeId, boolean isEditable);

    void showOrderInfo();

    void showMenu();

    void showNotes(String notes, boolean isEditable);

    /** The third-party loyalty card's editor, which writes the card into the order's notes. */
    void showThirdPartyPoints(String notes);

    void onOrderUpdated(OrderVo order);

    void showContent();

    void showError(Throwable e);

    void addNewAddress(AddNewAddressParams params);

    void showPaymentInstrumentSheet();

    void showStoreListOnMap(AddressModel addressModel);

    void showErrorState(Throwable e);

    void setAvailability(Boolean isAvailable);

    void showMessage(String message);

    void showCount(Integer count);

    void showClientsCar();

    void showTimeSlot(String wifiCode, String storeId, Date reservationDate);

    void onOrderRefresh();

    void showMessageDialog(String title, boolean messageProvided);

    void showChooser(List<ListItem> chooseItems);

    void openSupport();

    void openExternalUrl(String url, String title);

    void editOrderItem(OrderItem item, StoreFullDto store, MenuItemDto menuItem);

    void setProgress(boolean isProgress);

    void showAmount(BigDecimal change);

    void onOrderChanged(OrderVo order);

    void showValidationErrors(List<SelectableItem> items);

    void setRefreshing(boolean isRefreshing);

    void hideLoading();

    void showAddPromoCode();

    void onRepeatOrder(HistoryOrderVo orderVo);

    void setSubmitState(Boolean isEnabled);

    void showFloorPlan(String storeId, boolean orderScheduled);

    void showOrderReceipt(OrderDto order, StoreFullDto store);

    void onOrderDismissed();

    void navigateBack();

    void showStoreClosed(StoreFullDto store);

    // The names the presenters call.

    /** Redraws the order: the checkout screen's copy and the order screen's rows, button and total. */
    default void showOrder(OrderVo order) {
        onOrderUpdated(order);
        onOrderChanged(order);
    }

    /**
     * Unlike showOrder, calls only onOrderChanged and skips onOrderUpdated.
     */
    default void bindOrderDetails(OrderVo order) {
        onOrderChanged(order);
    }

    /** Ends the progress, the screen stays (the presenter's hideProgress, on the order screen's auth check). */
    default void close() {
        setProgress(false);
    }

    /**
     * The order screen is shown before onOrderRefresh runs.
     */
    default void refreshOrderItems() {
        showOrderScreen();
        onOrderRefresh();
    }

    /**
     * setLoading, setProgressVisible and hideProgressDialog all end in setProgress, the call
     * showOrderPlaced also uses.
     */
    default void setLoading(boolean loading) {
        setProgress(loading);
    }

    /**
     * A null argument counts as false: Boolean.TRUE.equals(null) is false, and nothing is unboxed.
     */
    default void setLoading(Boolean loading) {
        setProgress(Boolean.TRUE.equals(loading));
    }

    default void setProgressVisible(boolean visible) {
        setProgress(visible);
    }

    default void hideProgressDialog() {
        setProgress(false);
    }

    /**
     * Writes the same submit state as setPointsApplicable, so whichever runs last decides it.
     */
    default void setBottomBarVisible(boolean visible) {
        setSubmitState(visible);
    }

    default void showLoadError(Throwable error) {
        showErrorState(error);
    }

    default void showContactNotVerified() {
        showVerifyContact();
    }

    default void showBottomSheet(List<ListItem> items) {
        showChooser(items);
    }

    default void showPaymentMethods() {
        showPaymentInstrumentSheet();
    }

    default void openMenu() {
        showMenu();
    }

    default void openItemNoteEditor(String notes, String orderId, boolean isEditable) {
        showEditNotes(notes, orderId, isEditable);
    }

    /**
     * orderId is not used; with show false nothing happens.
     */
    default void openOrderInfo(String orderId, boolean show) {
        if (show) showOrderInfo();
    }

    default void openAddressEditor(AddressModel address) {
        showStoreListOnMap(address);
    }

    default void openVehicleInfo() {
        showClientsCar();
    }

    /**
     * The cart; an order opened to check out (a repeated order, whose lines carry the server's
     * prices and not the cart's own) loads as the cart's Proceed loads it, then shows on the order
     * screen.
     */
    default void onOrderReady() {
        // Bundle.getBoolean gives false for a missing key, so without "open_checkout" the menu is
        // shown.
        if (!requireArguments().getBoolean("open_checkout")) {
            showMenu();
            return;
        }
        // hideLoading runs only on success; on error showLoadError leads to showErrorState and
        // loading is not hidden here.
        addSubscription(getPresenter().refreshOrder().subscribe(o -> {
            getChildFragmentManager().p().t(R.id.fragmentHolder, OrderFragment.newInstance(false), "OrderFragment").j();
            hideLoading();
        }, e -> showLoadError((Throwable) e)));
    }

    default void onOrderLoaded() {
        hideLoading();
    }

    /** Places the draft on the server (sync, then checkout), then the checkout screen shows the placed order. */
    default void showOrderPlaced() {
        // Progress goes on before the request; it is turned off here only on failure, while
        // success moves on to showOrderInfo.
        setProgress(true);
        addSubscription(Application.getComponent().getOrderModel().checkoutOrderById(getPresenter().getOrderId())
                .subscribe(o -> showOrderInfo(), e -> { setProgress(false); showError((Throwable) e); }));
    }

    // Members the fragment has from its base classes, for the routes below.

    Context requireContext();

    /**
     * requireArguments throws when the fragment has no arguments bundle, so onOrderReady needs
     * one.
     */
    Bundle requireArguments();

    FragmentManager getChildFragmentManager();

    /**
     * Read by onOrderReady, showOrderPlaced, showDateTimePicker and openServiceTypeSelection.
     */
    OrderScreenView getPresenter();

    i_2 addDisposable(i_2 subscription);

    /**
     * The value addDisposable returns is dropped.
     */
    default void addSubscription(i_2 subscription) {
        addDisposable(subscription);
    }

    default void showFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    /**
     * requireContext throws when the fragment is not attached, so this and openStore work only
     * while attached.
     */
    default void showLogin() {
        NavigationHelper.openLogin(requireContext());
    }

    /**
     * storeName is not used; only storeId reaches NavigationHelper.
     */
    default void openStore(String storeId, String storeName) {
        NavigationHelper.openStore(requireContext(), storeId);
    }

    /** The store's menu screen, which heads with the store's details. */
    default void openStoreInfo() {
        showMenu();
    }

    /**
     * The three arguments go to showTimeSlot in the same order.
     */
    default void openTenantStores(String tenantId, String serviceType, Date orderDate) {
        showTimeSlot(tenantId, serviceType, orderDate);
    }

    default void openPartySizePicker(Integer partySize) {
        showCount(partySize);
    }

    default void openPayment(String orderId, PaymentInstrument instrument) {
        openPaymentInstrument(orderId, instrument);
    }

    /**
     * The order note editor opened this way is always editable.
     */
    default void openOrderNoteEditor(String note) {
        showNotes(note, true);
    }

    default void openOrderItem(OrderItem item, StoreFullDto store, MenuItemDto menuItem) {
        editOrderItem(item, store, menuItem);
    }

    default void openAddNewAddress(AddNewAddressParams params) {
        addNewAddress(params);
    }

    default void openTableSelection(String tableId, boolean scheduled) {
        showFloorPlan(tableId, scheduled);
    }

    /**
     * options and editable go to a new OrderOptionsFragment that replaces the current fragment.
     */
    default void openOptionSelection(List<String> options, boolean editable) {
        replaceFragment(OrderOptionsFragment.newInstance(options, editable));
    }

    /**
     * Same screen as openOptionSelection, with null options and always editable.
     */
    default void openOptionEditor() {
        replaceFragment(OrderOptionsFragment.newInstance(null, true));
    }

    /**
     * Applicability sets the submit state: true enables it, false disables it.
     */
    default void setPointsApplicable(boolean applicable) {
        setSubmitState(applicable);
    }

    /**
     * title and the last flag are not used; the store id comes from the presenter and the editor
     * is always editable.
     */
    default void showDateTimePicker(Date date, String title, boolean unused) {
        showEditOrderTime(date, getPresenter().getStoreId(), true);
    }

    /**
     * Each action becomes one ListItem with its key and callback, in the order given.
     */
    default void showActionSheet(List<ActionItem> actions) {
        List<ListItem> items = new ArrayList<>();
        for (ActionItem action : actions) {
            items.add(new ListItem(action.getKey(), action.getCallback()));
        }
        showChooser(items);
    }

    /** The store's enabled order types to choose from. */
    default void openServiceTypeSelection(OrderDto order, StoreFullDto store) {
        List<ListItem> items = new ArrayList<>();
        // Only the types getTypeForChoice returns for the store's serviceTypes are offered;
        // picking one passes that type to the presenter's setOrderType.
        for (OrderDto.OrderType type : OrderDto.OrderType.getTypeForChoice(store.serviceTypes)) {
            items.add(new ListItem(getString(type.nameRes), dialog -> getPresenter().setOrderType(type)));
        }
        showChooser(items);
    }
}
