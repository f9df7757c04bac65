/*
 * Runs SBP payments by creating a payment whose form URL is returned in a PaymentForm, then
 * polling its status on a main-looper Handler until the server reports it paid. startStatusPolling
 * creates the Handler and a PaymentStatusPoller that reads and updates this processor's
 * retryCount, dialogShown and paused fields. Each unpaid response bumps retryCount and reposts the
 * poller after POLL_DELAY_MS, and a true status triggers finishPayment and then onSuccess.
 * showCancelPaymentDialog and pausePolling halt the loop by setting a flag and removing the queued
 * task; onDialogDismissed and resumePolling post it again. Results reach the caller only through
 * PaymentCallback.
 */
package com.mirotra.customer.core.payment.processors;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import fh.PaymentFeatures;
import hh.ApiResult;
import zm.f_2;

import java.math.BigDecimal;

import rx.schedulers.Schedulers;

public class SbpPaymentProcessor extends PaymentProcessor {

    /**
     * With 3 seconds between polls and maxRetries of 20, the 21st run reports an error after 20
     * delays, about 60 seconds plus request time.
     */
    private static final long POLL_DELAY_MS = 3 * 1000L;

    private final int maxRetries = 20;
    /**
     * Counts unpaid responses; only PaymentStatusPoller changes it, and nothing here resets it.
     */
    int retryCount = 0;
    /**
     * While true, a poll returns at once and a response does not repost; set by
     * showCancelPaymentDialog and cleared by onDialogDismissed.
     */
    boolean dialogShown = false;
    private boolean completed = false;
    /**
     * Works like dialogShown but is driven by pausePolling and resumePolling.
     */
    boolean paused = false;

    /**
     * handler and pollTask are set together by startStatusPolling, so a non-null pollTask means
     * handler is set, which onDialogDismissed relies on.
     */
    Handler handler;
    Runnable pollTask;

    public interface PaymentCallback {
        void onSuccess();

        void onCancelled();

        /**
         * Each failure path passes a message that starts with a phrase naming what failed.
         */
        void onError(String message);
    }

    public SbpPaymentProcessor() {
        super(defaultOptions(), PaymentProcessorType.SBP);
    }

    private static PaymentFeatures defaultOptions() {
        // Only the second PaymentFeatures flag is true, the same set TestPaymentProcessor uses.
        return new PaymentFeatures(false, true, false, false, false, false, false, false);
    }

    /**
     * The response argument is not read; these helpers let response and error lambdas call the
     * callback.
     */
    private static void notifySuccess(@NonNull PaymentCallback callback, PosBaseResponse posBaseResponse) {
        callback.onSuccess();
    }

    private static void notifyCancelled(@NonNull PaymentCallback callback, PosBaseResponse posBaseResponse) {
        callback.onCancelled();
    }

    private static void notifySaveError(@NonNull PaymentCallback callback, Throwable e) {
        // The text is the prefix plus the exception message, which becomes the word null if the
        // message is null.
        callback.onError("Failed to save payment: " + e.getMessage());
    }

    @Override
    protected f_2 payWithExistingInstrument(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, @Nullable PaymentInstrument instrument) {
        return null;
    }

    @Override
    protected f_2 createPaymentForm(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, PaymentInstrument paymentInstrument) {
        return null;
    }

    @Override
    protected f_2 payWithNewInstrument(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, PaymentParams cardParams) {
        return null;
    }


    @Override
    protected f_2 requestStandaloneInstrument(@NonNull PaymentParams params, @NonNull String yumaConsumerToken) {
        return null;
    }

    @Override
    protected f_2 sendInstrumentRegistration(@NonNull PaymentInstrument instrument, @NonNull String yumaConsumerToken) {
        return null;
    }

    @Override
    protected f_2 fetchInstruments(@NonNull String yumaConsumerToken) {
        return null;
    }

    @Override
    public String getName() {
        // Returns a fixed completion URL string, not a display name.
        return "https://pay.shop-ru.example/paymentComplete";
    }

    @Override
    public PaymentFlow getPaymentFlow() {
        return PaymentFlow.WEB_FORM;
    }

    public void showCancelPaymentDialog(Context context, String orderId, String token, PaymentCallback callback) {
        // The flag is set before the queued poll is removed, so a status request already in flight
        // sees it and does not repost.
        dialogShown = true;
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
        // cancelPayment and onDialogDismissed are passed to DialogHelper as the dialog's two
        // actions.
        DialogHelper.createConfirmationDialog(context, R.string.dialog_cancel_payment_message,
                () -> cancelPayment(orderId, token, callback),
                this::onDialogDismissed
        );
    }

    /**
     * On a cancel failure the error is logged and the callback receives onError.
     */
    private static void cancelPayment(String orderId, String token, @NonNull PaymentCallback callback) {
        // A successful cancel calls onCancelled whatever the response holds; polling is not
        // restarted here.
        Application.getComponent().getPaymentService()
                .cancelPayment(orderId, token)
                .v(
                        response -> notifyCancelled(callback, response),
                        error -> {
                            Logger.logException(error);
                            callback.onError("Failed to cancel payment: " + error.getMessage());
                        }
                );
    }

    private void onDialogDismissed(DialogInterface dialog, int which) {
        // Cleared before posting so the posted poll passes its guard; it runs at once, not after
        // POLL_DELAY_MS.
        dialogShown = false;
        if (pollTask != null) {
            handler.post(pollTask);
        }
        dialog.dismiss();
    }

    public void startStatusPolling(String orderId, String token, @NonNull PaymentCallback callback) {
        // A main-looper Handler makes each poll run and repost on the main thread; the first poll
        // is posted with no delay.
        handler = new Handler(Looper.getMainLooper());
        pollTask = new PaymentStatusPoller(this, callback, orderId, token);
        handler.post(pollTask);
    }

    public f_2<PaymentForm> createSbpPayment(String orderId, String yumaConsumerToken, BigDecimal amount, PaymentInstrument instrument) {
        // Creates the payment for processor SBP with the fixed value 7, a null argument and an
        // empty string as given, then builds the PaymentForm in toWebFormPayment.
        return Application.getComponent().getPaymentService().createPayment(
                orderId,
                yumaConsumerToken,
                PaymentProcessorType.SBP,
                7,
                amount,
                null,
                "")
                .o(SbpPaymentProcessor::toWebFormPayment);
    }

    @NonNull
    private static PaymentForm toWebFormPayment(@NonNull ApiResult response) {
        // Only formUrl and redirectUrl are taken from the cast TryPayResponseDto; the body is
        // null.
        PaymentForm formPayment = new PaymentForm(
                ((TryPayResponseDto) response.result).formUrl,
                null,
                ((TryPayResponseDto) response.result).redirectUrl);
        return formPayment;
    }

    @Override
    protected f_2 completePaymentForm(@NonNull String orderId, @NonNull String token, @Nullable PaymentInstrument instrument) {
        return null;
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String orderId, @Nullable String html) {
        return null;
    }

    public void pausePolling() {
        // Setting paused first makes a status response still in flight skip its repost;
        // removeCallbacks drops only a task that is queued.
        paused = true;
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
    }

    public void resumePolling() {
        // paused is cleared before posting so the posted run passes its guard.
        paused = false;
        if (handler != null && pollTask != null) {
            handler.post(pollTask);
        }
    }

    // polls the payment status until it is confirmed or the retry limit is reached
    static class PaymentStatusPoller implements Runnable {
        /**
         * The poller keeps the processor so it can read and update the shared flags, counter and
         * handler.
         */
        final SbpPaymentProcessor processor;
        final PaymentCallback callback;
        final String orderId;
        final String token;

        PaymentStatusPoller(SbpPaymentProcessor processor, PaymentCallback callback, String orderId, String token) {
            this.processor = processor;
            this.callback = callback;
            this.orderId = orderId;
            this.token = token;
        }

        @Override
        public void run() {
            // A run during a dialog or a pause stops here with no request and no repost;
            // onDialogDismissed or resumePolling posts it again.
            if (processor.dialogShown || processor.paused) {
                return;
            }

            // Once 20 unpaid responses have been counted, this run reports an error instead of a
            // request and nothing reposts, so polling ends.
            if (processor.retryCount >= processor.maxRetries) {
                callback.onError("Payment status check exceeded max retry count.");
                return;
            }

            // Schedulers.io() is passed to y for the status request; the handlers below repost
            // through processor.handler.
            Application.getComponent().getPaymentService()
                    .getPaymentStatus(orderId, token, null)
                    .y(Schedulers.io())
                    .v(
                            response -> handleStatusResponse(orderId, token, callback, response),
                            error -> handleStatusError(callback, error)
                    );
        }

        private void handleStatusResponse(String orderId, String token, @NonNull PaymentCallback callback, PosBaseResponse response) {
            Boolean paymentCompleted = null;
            // Only a ValueWrapperDto result counts, and its value is cast to Boolean, so another
            // value type throws ClassCastException; any other result means not yet paid.
            if (response.result instanceof ValueWrapperDto) {
                ValueWrapperDto valWrapper = (ValueWrapperDto) response.result;
                paymentCompleted = (Boolean) valWrapper.value;
            }
            if (paymentCompleted != null && paymentCompleted) {
                // The queued poll is removed before finishing, so polling stops once payment is
                // confirmed.
                processor.handler.removeCallbacks(processor.pollTask);

                Application.getComponent().getPaymentService()
                        .finishPayment(orderId, token, null)
                        .v(
                    response2 -> notifySuccess(callback, response2),
                    error -> notifySaveError(callback, error));
            } else if (!processor.dialogShown && !processor.paused) {
                processor.retryCount++;
                processor.handler.postDelayed(this, SbpPaymentProcessor.POLL_DELAY_MS);
            }
        }

        private void handleStatusError(@NonNull PaymentCallback callback, Throwable error) {
            // A failed status check ends polling; only a later resumePolling or dialog dismissal
            // posts the task again.
            processor.handler.removeCallbacks(processor.pollTask);
            callback.onError("Failed to check payment status: " + error.getMessage());
        }
    }
}
