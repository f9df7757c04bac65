/*
 * Contract between the payment presenters and the screen that shows them. The screen implements
 * the abstract callbacks, and the default methods turn the presenter-facing names into those
 * callbacks. Opening an instrument always ends in showPaymentResult with null card details.
 * startOnlinePayment needs getViewModel() to hold a current instrument.
 */
package com.mirotra.customer.core.payment.injection.views;

import com.mirotra.customer.core.payment.models.CardDetails;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

public interface PaymentDetailsView {
    void dismiss();

    void hideLoading();

    void navigateBack();

    void openPaymentTypeDialog();

    void openPaymentTypes();

    void setButtonsEnabled(boolean first, boolean second, boolean third, boolean fourth, boolean fifth, boolean sixth);

    void showErrorMessage(Throwable error);

    void showLoading();

    void showMessage(String message);

    void showOrderError(Throwable error);

    void showPaymentError(Throwable error);

    void showPaymentResult(PaymentInstrument paymentInstrument, CardDetails cardDetails);

    void showPaymentSuccess();

    /**
     * Delegates through openPaymentScreen, so choosing an instrument and opening the payment
     * screen take the same path.
     */
    default void showSelectedInstrument(PaymentInstrument paymentInstrument) { openPaymentScreen(paymentInstrument); }

    PaymentDetailsViewModel getViewModel();

    // The names the presenters call, routed to the screen methods above.

    /** Opens the online payment screen (PaymentActivity) for the instrument. */
    default void openPaymentScreen(PaymentInstrument paymentInstrument) {
        showPaymentResult(paymentInstrument, null);
    }

    default void startOnlinePayment() {
        // Reads the instrument the view model keeps under its saved key through e(). If none is
        // set, a null instrument is passed on.
        openPaymentScreen((PaymentInstrument) getViewModel().getPaymentInstrument().e());
    }

    /**
     * A load failure is shown the same way as an order error.
     */
    default void showLoadError(Throwable error) {
        showOrderError(error);
    }
}
