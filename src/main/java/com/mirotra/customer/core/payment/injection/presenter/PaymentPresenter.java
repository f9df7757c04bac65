package com.mirotra.customer.core.payment.injection.presenter;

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

    default void pay() {
        payOrder();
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

    /** A processor reported success: the order's paid state is checked with the server. */
    default void onPaymentSuccess() {
        checkOrderPaid();
    }

    default void onPaymentSucceeded() {
        checkOrderPaid();
    }
}
