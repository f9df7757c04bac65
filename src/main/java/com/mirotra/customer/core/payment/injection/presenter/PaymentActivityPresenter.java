/*
 * Drives the payment screen: each public method, called from the view, has the view's view model
 * load the store or order or make a payment, then sends the outcome back to the view as a dialog,
 * message, result screen or navigation. Several paths end in checkOrder, which uses the order's
 * payment status, the selected instrument and the tip state to choose the next screen. The store's
 * PaymentProcessor and its payment flow choose between web-form, stand-alone and after-payment
 * handling. Most entry points call view.dismiss before starting their chain, and each chain sends
 * failures to one of the view's error methods.
 */
package com.mirotra.customer.core.payment.injection.presenter;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.injection.views.PaymentDetailsView;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.models.TipItem;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.math.BigDecimal;

import schedulers.Schedulers2;
import analytics.Analytics;
import delivery.DeliverySettings;
import zm.RxSingle;

public class PaymentActivityPresenter implements PaymentPresenter {
    private static final String TAG = "PaymentActivityPresenter";
    /**
     * The presenter's only state; every method reaches the order, store and selected instrument
     * through this view's view model instead of caching them.
     */
    private final PaymentDetailsView view;

    public PaymentActivityPresenter(PaymentDetailsView view) {
        this.view = view;
    }

    private void reportErrorMessage(Throwable error) {
        view.showErrorMessage(error);
    }

    /**
     * Used for the AFTER_PAYMENT flow: it shows the result screen with no instrument and only the
     * fulfillment parameters, and returns true so the chain has a Boolean result.
     */
    private Boolean payAfterPayment(PaymentParams fulfillment) throws Exception {
        view.showPaymentResult(null, fulfillment);
        return true;
    }

    private void reportError(Throwable error) {
        view.showErrorMessage(error);
    }

    private Boolean notSupported() throws Exception {
        view.showMessage("payment not supported");
        return true;
    }

    /**
     * Decision point after an order is loaded or changed. A null order is an error, and any status
     * other than UNPAID leaves the screen. An online instrument starts online payment unless a tip
     * is still pending. No instrument, or an offline one, reopens the payment type dialog.
     */
    private void checkOrder(OrderDto order) {
        if (order == null) {
            view.showPaymentError(new IllegalArgumentException("Missing order"));
            return;
        }
        if (order.paymentStatus != OrderDto.PaymentStatus.UNPAID) {
            view.navigateBack();
            return;
        }
        PaymentInstrument paymentInstrument = (PaymentInstrument) view.getViewModel().getPaymentInstrument().e();
        if (paymentInstrument != null && paymentInstrument.isOnline()) {
            // Tips are asked for first when the store offers them and none has been chosen yet.
            BigDecimal tipAmount = (BigDecimal) view.getViewModel().getTipsAmount().e();
            if (tipAmount == null && order.store.isTipsEnabled()) {
                view.showLoading();
                return;
            }
            view.startOnlinePayment();
            return;
        }
        view.openPaymentTypeDialog();
    }

    /**
     * A placeholder instrument is resolved by the processor's flow: NONE shows a message, WEB_FORM
     * shows the instrument, and AFTER_PAYMENT and STAND_ALONE enable buttons from the processor's
     * capabilities. A real instrument goes straight to the result screen.
     */
    private void processPaymentFlow(PaymentInstrument instrument, PaymentProcessor processor) {
        if (instrument.isPlaceholder()) {
            switch (processor.getPaymentFlow()) {
                case NONE:
                    view.showMessage("payment not supported");
                    break;
                case WEB_FORM:
                    view.showSelectedInstrument(instrument);
                    break;
                case AFTER_PAYMENT:
                case STAND_ALONE:
                    view.setButtonsEnabled(
                            processor.capabilities.b,
                            processor.capabilities.c,
                            processor.capabilities.d,
                            processor.capabilities.e,
                            processor.capabilities.g,
                            processor.capabilities.h
                    );
                    break;
            }
        } else {
            view.showPaymentResult(instrument, null);
        }
    }

    private static void ignoreResponse(PosBaseResponse response) {}

    /**
     * Registers the instrument with the store's own processor, passing the store id and processor
     * type the processor needs.
     */
    private static RxSingle processStorePayment(PaymentInstrument instrument, StoreFullDto store) {
        return store.getPaymentProcessor().registerInstrument(instrument, store.id, store.paymentProcessorType);
    }

    private static void ignoreResult(Boolean result) {}

    /**
     * After the registration response arrives, the payment type dialog is reopened, so the user
     * picks again from the updated instruments.
     */
    @Override
    public void startStorePayment(PaymentInstrument instrument) {
        view.dismiss();
        view.getViewModel().loadStore(true, false)
                .k(store -> processStorePayment(instrument, (StoreFullDto) store))
                .v(response -> onPaymentResponse((PosBaseResponse) response),
                   error -> reportErrorMessage((Throwable) error));
    }

    private void onPaymentResponse(PosBaseResponse response) {
        view.openPaymentTypeDialog();
    }

    @Override
    public void checkOrderPaid() {
        view.dismiss();
        var viewModel = view.getViewModel();
        viewModel.loadOrder(true, false)
                .v(order -> checkOrder((OrderDto) order), error -> reportErrorMessage((Throwable) error));
    }

    @Override
    public void selectInstrument(PaymentInstrument instrument, boolean isOnline) {
        view.dismiss();
        view.getViewModel()
                .payWithInstrument(instrument)
                .v(order -> checkOrder((OrderDto) order), error -> reportErrorMessage((Throwable) error));
    }

    @Override
    public BigDecimal getSavedTip(String orderId) {
        // The tip is stored per order under "tips_amount_" plus the order id, and "0" is the
        // fallback when none is saved. A malformed stored value makes the BigDecimal constructor
        // throw NumberFormatException.
        String tipsString = SharedPrefsHelper.getStringPref("tips_amount_" + orderId, "0");
        // Rounding mode 2 is BigDecimal.ROUND_CEILING, so "5.1" gives 5.10, "1.001" gives 1.01,
        // and the default "0" gives 0.00.
        return new BigDecimal(tipsString).setScale(2, 2);
    }

    /**
     * Passes null as the third argument of finishPaymentForm and uses only the order id and store
     * id.
     */
    private static RxSingle fetchPaymentOptions(OrderDto order) {
        return order.store.getPaymentProcessor().finishPaymentForm(order.orderId, order.store.id, null);
    }

    /**
     * A positive fixed amount takes priority over a percent. For example, an amount of 2.001
     * becomes 2.01 under ceiling rounding. Otherwise a positive percent is applied to the order
     * amount through DateFormatter.percentOf. A null item, or a zero or negative amount and
     * percent, sends a tip of 0 to payTips.
     */
    private static RxSingle calculateTipAmount(TipItem tipItem, PaymentDetailsViewModel viewModel, OrderDto order) {
        BigDecimal tipAmount = BigDecimal.ZERO;
        if (tipItem != null && tipItem.amount != null && tipItem.amount.compareTo(tipAmount) > 0) {
            tipAmount = tipItem.amount.setScale(2, 2);
        } else if (tipItem != null && tipItem.percent != null && tipItem.percent > 0) {
            tipAmount = DateFormatter.percentOf(order.amount, BigDecimal.valueOf(tipItem.percent)).setScale(2, 2);
        }
        return viewModel.payTips(tipAmount);
    }

    /**
     * Loads a fresh order so a percent tip is based on its current amount, then runs checkOrder on
     * the result of payTips to decide what happens after the tip.
     */
    @Override
    public void applyTip(TipItem tipItem) {
        view.dismiss();
        var paymentViewModel = view.getViewModel();
        paymentViewModel
                .loadOrder(true, false)
                .k(order -> calculateTipAmount(tipItem, paymentViewModel, (OrderDto) order))
                .v(order -> checkOrder((OrderDto) order), error -> view.showPaymentError((Throwable) error));
    }

    /**
     * Loads the order, records the purchase with analytics, loads the order again with different
     * flags, then clears the store's chosen delivery time and leaves the screen.
     */
    @Override
    public void payOrder() {
        view.dismiss();
        var paymentViewModel = view.getViewModel();
        paymentViewModel.loadOrder(true, false)
                .k(order -> loadOrderState((OrderDto) order))
                .v(order -> cancelOrder((OrderDto) order), error -> view.showPaymentError((Throwable) error));
    }

    private RxSingle loadOrderState(OrderDto order) {
        Analytics.trackPurchase(order);
        Analytics.trackPurchase(order);
        var paymentViewModel = view.getViewModel();
        return paymentViewModel.loadOrder(false, true);
    }

    private void cancelOrder(OrderDto order) {
        // Clears the delivery time chosen for this order's store, so a later order from that store
        // starts without it.
        DeliverySettings.getInstance().setChosenTime(order.getStoreId(), null);
        view.navigateBack();
    }

    @Override
    public void proceedWithInstrument() {
        PaymentInstrument instrument = (PaymentInstrument) view.getViewModel().getPaymentInstrument().e();
        // Returns before view.dismiss, so nothing on screen changes when no instrument is
        // selected.
        if (instrument == null) return;
        view.dismiss();
        // SBP instruments skip the store lookup and are shown directly. All other types need the
        // store's PaymentProcessor to pick a flow in processPaymentFlow.
        if (instrument.paymentType != OrderDto.PaymentType.SBP) {
            view.getViewModel().loadStore(true, false)
                    .o(store -> ((StoreLessDto) store).getPaymentProcessor())
                    .q(Schedulers2.mainThread())
                    .v(processor -> processPaymentFlow(instrument, (PaymentProcessor) processor),
                       error -> view.showLoadError((Throwable) error));
        } else {
            view.showSelectedInstrument(instrument);
        }
    }

    @Override
    public void finishPayment(PaymentInstrument paymentInstrument) {
        // The loading state is hidden on every call. Only an in-progress web payment also finishes
        // the payment form on the server, and that response is ignored, so the screen does not
        // change on success.
        view.hideLoading();
        var viewModel = view.getViewModel();
        if (viewModel.isWebPaymentInProgress()) {
            view.getViewModel()
                    .loadOrder(true, false)
                    .k(order -> fetchPaymentOptions((OrderDto) order))
                    .v(response -> ignoreResponse((PosBaseResponse) response),
                       error -> reportError((Throwable) error));
        }
    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    /**
     * Pays with the instrument through the view model, then shows the result screen for that
     * instrument.
     */
    private RxSingle createInstrumentPayment(PaymentInstrument instrument) {
        var viewModel = view.getViewModel();
        return viewModel.payWithInstrument(instrument)
                .k(item -> payInstrumentForOrder(instrument, (OrderDto) item));
    }

    private RxSingle payInstrumentForOrder(PaymentInstrument instrument, OrderDto order) {
        return RxSingle.l(() -> payWithInstrument(instrument));
    }

    private Boolean payWithInstrument(PaymentInstrument paymentInstrument) throws Exception {
        view.showPaymentResult(paymentInstrument, null);
        return true;
    }

    private static Boolean completeWithoutPayment() throws Exception {
        return true;
    }

    /**
     * Each branch ends in Boolean true. NONE and WEB_FORM only show the unsupported message.
     * STAND_ALONE creates an instrument from the fulfillment and pays with it. AFTER_PAYMENT shows
     * the result with the fulfillment. Any other flow completes without touching the view.
     */
    private RxSingle resolvePaymentFlow(PaymentParams fulfillment, StoreFullDto store) {
        switch (store.getPaymentProcessor().getPaymentFlow()) {
            case NONE:
            case WEB_FORM:
                return RxSingle.l(() -> notSupported());
            case STAND_ALONE:
                return store.getPaymentProcessor().createStandaloneInstrument(fulfillment, store.id, store.paymentProcessorType)
                        .k(instrument -> createInstrumentPayment((PaymentInstrument) instrument));
            case AFTER_PAYMENT:
                return RxSingle.l(() -> payAfterPayment(fulfillment));
            default:
                return RxSingle.l(() -> completeWithoutPayment());
        }
    }

    @Override
    public void applyFulfillment(PaymentParams fulfillment) {
        // A null fulfillment returns before view.dismiss, so nothing is loaded or shown.
        if (fulfillment == null) return;
        view.dismiss();
        view.getViewModel().loadStore(true, false)
                .k(store -> resolvePaymentFlow(fulfillment, (StoreFullDto) store))
                .q(Schedulers2.mainThread())
                .v(result -> ignoreResult((Boolean) result), error -> view.showLoadError((Throwable) error));
    }
}
