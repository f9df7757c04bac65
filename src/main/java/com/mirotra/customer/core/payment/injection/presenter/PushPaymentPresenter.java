/*
 * Handles payment for the push flow with the same PaymentPresenter entry points, going through the
 * view's view model. checkOrderPaid pays an unpaid order with the instrument from
 * loadPaymentInstruments, and validateOrder then leaves the screen or opens the payment types. No
 * tip is ever saved here, tips are paid like fixed or percent amounts, and several entry points
 * have empty bodies.
 */
package com.mirotra.customer.core.payment.injection.presenter;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.injection.views.PaymentDetailsView;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.models.TipItem;

import java.math.BigDecimal;

import analytics.Analytics;

import zm.RxSingle;

public class PushPaymentPresenter implements PaymentPresenter {
    public static final String PUSH_LABEL = "Push";
    private final PaymentDetailsView view;

    public PushPaymentPresenter(PaymentDetailsView view) {
        this.view = view;
    }

    /**
     * Only an UNPAID order triggers loading instruments and paying. Any other order is passed
     * through unchanged, so validateOrder still receives it and leaves the screen.
     */
    private RxSingle payUnpaidOrder(OrderDto order) {
        if (order.paymentStatus == OrderDto.PaymentStatus.UNPAID) {
            var viewModel = view.getViewModel();
            return viewModel.loadPaymentInstruments(true)
                    .k(instrument -> getPaymentForInstrument((PaymentInstrument) instrument));
        }
        return RxSingle.m(order);
    }

    /**
     * Null is reported as a payment error and any status other than UNPAID leaves the screen. Only
     * an unpaid order opens the payment type list.
     */
    private void validateOrder(OrderDto order) {
        if (order == null) {
            view.showPaymentError(new IllegalArgumentException("Missing order"));
            return;
        }
        if (order.paymentStatus != OrderDto.PaymentStatus.UNPAID) {
            view.navigateBack();
            return;
        }
        view.openPaymentTypes();
    }

    @Override
    public void checkOrderPaid() {
        view.dismiss();
        var viewModel = view.getViewModel();
        viewModel.loadOrder(true, false)
                .k(order -> payUnpaidOrder((OrderDto) order))
                .v(order -> validateOrder((OrderDto) order), error -> view.showLoadError((Throwable) error));
    }

    @Override
    public void selectInstrument(PaymentInstrument paymentInstrument, boolean isOnline) {
        view.dismiss();
        view.getViewModel()
                .payWithInstrument(paymentInstrument)
                .v(order -> validateOrder((OrderDto) order), error -> view.showLoadError((Throwable) error));
    }

    /**
     * This presenter keeps no saved tip per order, so the value is always zero whatever the id.
     */
    @Override
    public BigDecimal getSavedTip(String orderId) {
        return BigDecimal.ZERO;
    }

    private RxSingle loadOrderState(OrderDto order) {
        Analytics.trackPurchase(order);
        Analytics.trackPurchase(order);
        var paymentViewModel = view.getViewModel();
        return paymentViewModel.loadOrder(false, true);

    }

    /**
     * Starts without view.dismiss. Uses the same tip rules as calculateTipAmount below, then
     * validates the order that payTips returns.
     */
    @Override
    public void applyTip(TipItem tipItem) {
        var paymentViewModel = view.getViewModel();
        paymentViewModel
                .loadOrder(true, false)
                .k(order -> calculateTipAmount(tipItem, paymentViewModel, (OrderDto) order))
                .v(order -> validateOrder((OrderDto) order), error -> view.showPaymentError((Throwable) error));
    }

    /**
     * A positive fixed amount wins over a percent and is rounded up to two decimals, so 3.004
     * becomes 3.01. Otherwise a positive percent of the order amount is used. If neither is set, a
     * tip of 0 is paid.
     */
    private static RxSingle calculateTipAmount(TipItem tipItem, PaymentDetailsViewModel viewModel, OrderDto order) {
        BigDecimal tipAmount = BigDecimal.ZERO;
        if (tipItem != null && tipItem.amount != null && tipItem.amount.compareTo(tipAmount) > 0) {
            tipAmount = tipItem.amount.setScale(2,2);
        } else if (tipItem != null && tipItem.percent != null && tipItem.percent > 0) {
            tipAmount = DateFormatter.percentOf(order.amount, BigDecimal.valueOf(tipItem.percent)).setScale(2,2);
        }
        return viewModel.payTips(tipAmount);
    }

    /**
     * Records the purchase, reloads the order, then only navigates back. No delivery setting is
     * cleared here.
     */
    @Override
    public void payOrder() {
        view.dismiss();
        var paymentViewModel = view.getViewModel();
        paymentViewModel.loadOrder(true, false)
                .k(order -> loadOrderState((OrderDto) order))
                .v(order -> finishOrder((OrderDto) order), error -> view.showLoadError((Throwable) error));
    }

    @Override
    public void proceedWithInstrument() {
        PaymentInstrument paymentInstrument = (PaymentInstrument) view.getViewModel().getPaymentInstrument().e();

        if (paymentInstrument == null) return;
        view.dismiss();

        // A real instrument opens the result screen directly. A placeholder is shown for
        // selection, with no store or processor lookup.
        if (!paymentInstrument.isPlaceholder()) {
            view.showPaymentResult(paymentInstrument, null);
        } else {
            view.showSelectedInstrument(paymentInstrument);
        }
    }

    @Override
    public void finishPayment(PaymentInstrument paymentInstrument) {
    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    private void finishOrder(OrderDto order) {
        view.navigateBack();
    }


    private RxSingle getPaymentForInstrument(PaymentInstrument paymentInstrument) {
        var paymentViewModel = view.getViewModel();
        return paymentViewModel.payWithInstrument(paymentInstrument);
    }

    @Override
    public void applyFulfillment(PaymentParams fulfillment) {
    }

    @Override
    public void startStorePayment(PaymentInstrument instrument) {
    }
}
