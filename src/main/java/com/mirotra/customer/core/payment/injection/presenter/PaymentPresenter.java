package com.mirotra.customer.core.payment.injection.presenter;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.models.CardDetails;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.models.TipItem;

import java.math.BigDecimal;

/**
 * Presenter of the payment screens (in the app and from a payment push). The default methods are
 * the names the screens call, routed to the presenter method that does that job.
 */
public interface PaymentPresenter {
    void startStorePayment(PaymentInstrument instrument);

    void showError(String message);

    void proceedWithInstrument();

    void payOrder();

    void finishPayment(PaymentInstrument paymentInstrument);

    void checkOrderPaid();

    void applyTip(TipItem tipItem);

    void applyFulfillment(PaymentParams fulfillment);

    BigDecimal getSavedTip(String orderId);

    void selectInstrument(PaymentInstrument instrument, boolean isOnline);

    /** The push payment's confirm: pays with the selected instrument. */
    default void pay() {
        proceedWithInstrument();
    }

    default void selectTip(TipItem tipItem) {
        applyTip(tipItem);
    }

    /** Card data from the card form; the form always builds PaymentParams. */
    default void selectPaymentMethod(CardDetails card) {
        applyFulfillment((PaymentParams) card);
    }

    default void onPaymentFailed(String message) {
        showError(message);
    }

    default void onPaymentError(String message) {
        showError(message);
    }

    /** A processor reported success: the purchase is tracked and the screen finishes the payment. */
    default void onPaymentSuccess() {
        payOrder();
    }

    default void onPaymentSucceeded() {
        payOrder();
    }

    /** Loads the order and goes on with it (payment types, or back when it is paid). */
    default void load() {
        checkOrderPaid();
    }

    default void loadData() {
        checkOrderPaid();
    }

    /** Back from a payment step: the order is checked again, which reopens the payment types. */
    default void navigateBack() {
        checkOrderPaid();
    }

    default void onPaymentCancelled(String message) {
        checkOrderPaid();
    }

    /** The SBP screen: the bank app reported the order paid, and the server saved the payment. */
    default void completePayment() {
        payOrder();
    }

    /** A message shows the error; null (the payment was cancelled) reopens the payment types. */
    default void setError(String message) {
        if (message != null) {
            showError(message);
        } else {
            checkOrderPaid();
        }
    }

    default void setTip(TipItem tipItem) {
        applyTip(tipItem);
    }

    /** startStorePayment sends the card's removal to the store's processor. */
    default void removeInstrument(PaymentInstrument instrument) {
        startStorePayment(instrument);
    }

    default void cancelPayment(PaymentInstrument instrument) {
        finishPayment(instrument);
    }

    /** The order's amount plus the tip saved for it. */
    default BigDecimal getOrderTotal(String orderId) {
        OrderDto order = Application.getComponent().getOrderService().getLocalOrder(orderId, Boolean.FALSE);
        BigDecimal amount = order != null && order.amount != null ? order.amount : BigDecimal.ZERO;
        return amount.add(getSavedTip(orderId));
    }
}
