/*
 * Opens a vending refrigerator for an order, then polls its door until it reports open.
 * createRefrigeratorOrder may build and submit an order for the store, then sends the open
 * request; on success, pollDoorState repeats the door state request and handleDoorState judges
 * each reply. A per-attempt AtomicInteger counts the replies, and an AtomicBoolean stops further
 * dialogs once an outcome is shown. Retry dialogs restart the whole flow. When the door opens, the
 * time is saved under the store id in the vending_device preferences, and the store screen opens
 * two seconds later.
 */
package ordering;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.models.VendingDeviceTimestamp;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.responses.GetRefrigeratorDoorStateDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.schedulers.Schedulers;

import delivery.DeliverySettings;

import observable.ApiObservable;

import schedulers.Schedulers2;

public class RefrigeratorOrderFlow {

    /**
     * Removes every saved door-open timestamp, for all stores, in one apply.
     */
    public static void clearVendingCache() {
        getVendingPreferences().edit()
                .clear()
                .apply();
    }

    /**
     * All vending data in this class lives in this preferences file; saveOpenedTimestamp keys each
     * entry by store id.
     */
    public static SharedPreferences getVendingPreferences() {
        return Application.getInstance().getPrefs("vending_device");
    }

    /**
     * Success logger for the order create call; the response is not inspected.
     */
    private static void logEmptyOrder(PosBaseResponse result) {
        Logger.info("Empty Order for refrigerator CREATED!!!");
    }

    private static void logOrderError(Throwable error) {
        Logger.error("Error creating order for refrigerator!");
    }

    /**
     * Passed to repeatWhen: each completion signal is delayed 500 ms before the next subscription,
     * and take(10) ends the repeats after ten. With the usual Rx meaning of these operators, the
     * door state is requested at most eleven times, about every half second plus request time.
     */
    private static ApiObservable throttleRequests(ApiObservable given) {
        return given.delay(500, TimeUnit.MILLISECONDS)
                .take(10);
    }

    /**
     * Runs two seconds after the door opened: closes the success dialog and opens the store screen
     * for this device.
     */
    private static void dismissAndShowDialog(final AlertDialog openedDialog,
                                             final FragmentActivity activity,
                                             final String storeId,
                                             final String vendingDeviceId) {
        openedDialog.dismiss();
        NavigationHelper.openStore(activity, storeId, null, vendingDeviceId);
    }

    /**
     * A retry starts again at createRefrigeratorOrder, so a new order is built with a fresh
     * counter and a fresh flag.
     */
    private static void onDoorRetry(final FragmentActivity activity,
                                    final String storeId,
                                    final String vendingDeviceId,
                                    final StoreFullDto store,
                                    DialogInterface dialogInterface,
                                    int ignored) {
        createRefrigeratorOrder(activity, storeId, vendingDeviceId, store);
    }

    private static void handleDoorState(
            AtomicInteger checksCounter,
            AtomicBoolean isRunning,
            AlertDialog loadDialog,
            final FragmentActivity activity,
            final String storeId,
            final String vendingDeviceId,
            final StoreFullDto store,
            GetRefrigeratorDoorStateDto stateDto
    ) {
        // The counter is raised before the checks, so the fifth reply reads 5 even if the door
        // stays closed.
        checksCounter.getAndIncrement();
        // The isRunning check means an open reply that arrives after the outcome was shown does
        // nothing.
        if (stateDto != null && stateDto.result != null && stateDto.result.open && isRunning.get()) {
            loadDialog.dismiss();

            final AlertDialog openedDialog = DialogHelper.createCustomViewDialog(activity, ViewHelpers.inflateDoorState(activity, true));
            // Clearing the flag keeps later replies and the error handler from showing more
            // dialogs.
            isRunning.set(false);

            saveOpenedTimestamp(storeId, vendingDeviceId);

            // new Handler() binds to the Looper of the calling thread, here the one replies are
            // observed on through Schedulers2.mainThread(). The 2000 ms delay keeps the success
            // dialog visible before navigation.
            new Handler().postDelayed(
                    () -> dismissAndShowDialog(openedDialog, activity, storeId, vendingDeviceId),
                    2000);
        } else if (checksCounter.get() == 5 && isRunning.get()){
            loadDialog.dismiss();
            DialogHelper.createRetryDialog(activity, ResourceUtils.getString(R.string.door_close_title),
                    ResourceUtils.getString(R.string.door_close),
                    (dialogInterface, i) -> onDoorRetry(activity, storeId, vendingDeviceId, store, dialogInterface, i));
        }
    }

    private static void pollDoorState(
            final FragmentActivity activity,
            final String vendingDeviceId,
            AtomicInteger checksCounter,
            AtomicBoolean isRunning,
            final String storeId,
            final StoreFullDto store,
            PosBaseResponse result
    ) {
        // A progress dialog is shown before polling starts and is dismissed by handleDoorState
        // or when the door state request fails.
        AlertDialog loadDialog = DialogHelper.createCustomViewDialog(activity, ViewHelpers.inflateDoorState(activity, false));

        // Replies are observed on the main-thread scheduler because the handlers touch dialogs and
        // the activity.
        Application.getComponent()
                .getVendingRepository()
                .getDoorState(vendingDeviceId)
                .repeatWhen(given -> throttleRequests((ApiObservable) given))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers2.mainThread())
                .subscribe(
                        given -> handleDoorState(checksCounter, isRunning, loadDialog, activity, storeId, vendingDeviceId, store, (GetRefrigeratorDoorStateDto) given),
                        given -> {
                            Logger.logException((Throwable) given);
                            // An error after five replies, or after an outcome was shown, is only
                            // logged. An earlier error stops the run and offers a retry.
                            if (isRunning.get() && checksCounter.get() < 5) {
                                isRunning.set(false);
                                loadDialog.dismiss();
                                DialogHelper.createRetryDialog(activity, ResourceUtils.getString(R.string.door_close_title),
                                        ResourceUtils.getString(R.string.error_refrigerator_open),
                                        (dialogInterface, i) -> onDoorRetry(activity, storeId, vendingDeviceId, store, dialogInterface, i));
                            }
                        }
                );
    }

    private static void onBindingDialogOk(final FragmentActivity activity,
                                          final String storeId,
                                          DialogInterface ignoredDialogInterface,
                                          int ignored) {
        NavigationHelper.openAddCard(activity, storeId);
    }

    private static void showBindingDialog(final FragmentActivity activity,
                                          final String storeId) {
        // Shown after the user confirms the binding error; its OK button leads to the add-card
        // screen for this store.
        DialogHelper.createCallbackDialog(activity, ResourceUtils.getString(R.string.bank_card_add_info),
                (dialogInterface, i) -> onBindingDialogOk(activity, storeId, dialogInterface, i));
    }

    private static void handleOrderError(
            final FragmentActivity activity,
            final String storeId,
            Throwable error
    ) {
        // The error is cast to PosErrorContainer so its API error codes can be checked in order:
        // not logged in, then missing card binding, then a generic open failure.
        PosErrorContainer apiError = (PosErrorContainer) error;
        if (apiError.hasError(ApiErrorCode.USER_NOT_LOGGED_IN)) {
            DialogHelper.createErrorDialog(activity, ResourceUtils.getString(R.string.user_not_logged_in));
        } else if (apiError.hasError(ApiErrorCode.BINDING_NOT_FOUND)) {
            DialogHelper.createConfirmationDialog(activity,
                    ResourceUtils.getString(R.string.binding_error_details), () -> showBindingDialog(activity, storeId), null);
        } else {
            DialogHelper.createErrorDialog(activity, ResourceUtils.getString(R.string.error_refrigerator_open));
        }
    }

    public static void createRefrigeratorOrder(final FragmentActivity activity,
                                               final String storeId,
                                               final String vendingDeviceId,
                                               final StoreFullDto store) {
        // Created fresh for each attempt and shared only by that attempt's poll callbacks.
        AtomicInteger checksCounter = new AtomicInteger(0);
        AtomicBoolean isRunning = new AtomicBoolean(true);

        OrderDto order = new OrderDto();
        // Without a store, no order is built or sent, and the open request below still runs with a
        // new, unfilled OrderDto.
        if (store != null) {
            order.store = store;
            if (store.supportsPaymentType(OrderDto.PaymentType.MOBILE)) {
                // The default instrument is fetched only when mobile payment is supported. If
                // paymentInstrument is null after this, paymentType falls back to UNKNOWN.
                order.paymentInstrument = store.getPaymentProcessor().getDefaultInstrument(store.id);
            }
            order.paymentType = order.paymentInstrument != null ? order.paymentInstrument.paymentType : OrderDto.PaymentType.UNKNOWN;

            // The chosen delivery time for this store sets both the default order type and the
            // delivery time.
            Date dueDate = DeliverySettings.getInstance().getChosenTime(storeId);
            order.orderType = store.getDefaultOrderType(dueDate);
            order.deliveryTime = dueDate;
            if (store.partySizeEnabled) {
                order.partySize = 1;
            }

            order.setVendingDeviceId(vendingDeviceId);
            // The order is set as current before createOrder reads it back through
            // getOrder(storeId, true).
            Application.getComponent()
                    .getOrderModel()
                    .setCurrentOrder(order);

            // The result of this call only goes to the loggers; the open request below is not
            // chained to it.
            Application.getComponent()
                    .getOrderRepository()
                    .createOrder(Application.getComponent()
                            .getOrderModel()
                            .getOrder(storeId, true), null)
                    .execute(
                            given -> logEmptyOrder((PosBaseResponse) given),
                            given -> logOrderError((Throwable) given)
                    );
        }

        // Runs whether or not a store was given. Success starts door polling, and failure goes to
        // handleOrderError.
        Application.getComponent()
                .getVendingRepository()
                .openVendingDevice(new GetVendingDeviceDto(vendingDeviceId, order.orderId))
                .execute(
                        given -> pollDoorState(activity, vendingDeviceId, checksCounter, isRunning, storeId, store, (PosBaseResponse) given),
                        given -> handleOrderError(activity, storeId, (Throwable) given)
                );
    }

    /**
     * Replaces any earlier entry for the same store with JSON holding the device id and the
     * current time.
     */
    private static void saveOpenedTimestamp(String storeId, String vendingDeviceId) {
        VendingDeviceTimestamp vendingDevice = new VendingDeviceTimestamp(vendingDeviceId, new Date());
        getVendingPreferences().edit()
                .putString(storeId, JsonUtils.toJson(vendingDevice))
                .apply();
    }

}
