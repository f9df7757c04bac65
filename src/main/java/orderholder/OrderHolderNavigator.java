package orderholder;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.helpers.NotificationRegistrarProvider;
import com.mirotra.customer.core.common.misc.ListItem;
import com.mirotra.customer.core.common.misc.SelectableItem;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * What the order presenters drive on the order holder screen (OrderHolderFragment). The abstract
 * methods are the screen's own; the default ones are the names the presenters call, each routed
 * to the screen method that does that job.
 */
public interface OrderHolderNavigator extends NotificationRegistrarProvider {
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

    default void showOrder(OrderVo order) {
        onOrderUpdated(order);
    }

    default void bindOrderDetails(OrderVo order) {
        onOrderChanged(order);
    }

    default void close() {
        onOrderDismissed();
    }

    default void refreshOrderItems() {
        onOrderRefresh();
    }

    default void setLoading(boolean loading) {
        setProgress(loading);
    }

    default void setLoading(Boolean loading) {
        setProgress(Boolean.TRUE.equals(loading));
    }

    default void setProgressVisible(boolean visible) {
        setProgress(visible);
    }

    default void hideProgressDialog() {
        setProgress(false);
    }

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

    default void openOrderInfo(String orderId, boolean show) {
        if (show) showOrderInfo();
    }

    default void openAddressEditor(AddressModel address) {
        showStoreListOnMap(address);
    }

    default void openVehicleInfo() {
        showClientsCar();
    }

    default void onOrderReady() {
        showContent();
    }

    default void onOrderLoaded() {
        hideLoading();
    }

    default void showOrderPlaced() {
        showOrderDetails();
    }
}
