/*
 * Runs a payment for an order on the IntentService worker thread and reports the outcome through a
 * PendingIntent that the starting Intent supplies. onHandleIntent reads the order, store, amount
 * and result extras. It takes the instrument path when a PaymentInstrument extra is present, and
 * the card path otherwise. It then loads the store for storeId and hands the loaded store to one
 * of the two static helpers, which call that store's payment processor. The outcome goes to
 * sendSuccess or sendFailure, which send an Intent with a payment_success flag and, on failure,
 * error_text, always with AppConstants.PAYMENT_RESULT_CODE.
 */
package com.mirotra.customer.core.order.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.payment.models.CardDetails;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import api.ApiHelper;

import zm.f_2;

public class BindingPaymentService extends IntentService {

    /**
     * Handed to the IntentService constructor, which uses it only to name the worker thread.
     */
    public static final String SERVICE_NAME = "binding payment";

    public BindingPaymentService() {
        super(SERVICE_NAME);
    }


    /**
     * Both helpers call the processor object that the loaded store returns and pass the store's
     * own paymentProcessorType with each call, so the processor choice comes from the store data
     * and not from this service.
     */
    private static f_2<PosBaseResponse> startPaymentWithInstrument(String orderId, String storeId, String exTipsAmount, PaymentInstrument paymentInstrument, StoreFullDto storeFullDto) {
        return storeFullDto.getPaymentProcessor().payWithInstrument(orderId, storeId, exTipsAmount, paymentInstrument, storeFullDto.paymentProcessorType);
    }

    private static f_2<PosBaseResponse> startPaymentWithCard(String orderId, String storeId, String exTipsAmount, CardDetails cardDetails, StoreFullDto storeFullDto) {
        return storeFullDto.getPaymentProcessor().payWithCard(orderId, storeId, exTipsAmount, cardDetails, storeFullDto.paymentProcessorType);
    }

    private void notifySuccess(PendingIntent resultPI, PosBaseResponse response) {
        sendSuccess(resultPI);
    }

    /**
     * The error text comes from ApiHelper.buildErrorInfo, built with this service as the context.
     */
    private void notifyError(PendingIntent resultPI, Throwable e) {
        sendFailure(resultPI, ApiHelper.buildErrorInfo(e, this).message);
    }

    private void sendFailure(PendingIntent pi, String message) {
        try {
            Intent result = new Intent();
            result.putExtra("payment_success", false);
            // A null message leaves error_text out of the Intent, so the receiver must handle a
            // failure that has no text.
            if (message != null) {
                result.putExtra("error_text", message);
            }
            // If the PendingIntent has been cancelled, send throws CanceledException, which is
            // only printed; the result then never reaches the caller and nothing retries.
            pi.send(this, AppConstants.PAYMENT_RESULT_CODE, result);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private void sendSuccess(PendingIntent pi) {
        try {
            Intent result = new Intent();
            result.putExtra("payment_success", true);
            pi.send(this, AppConstants.PAYMENT_RESULT_CODE, result);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        final String orderId = intent.getStringExtra("order_id");
        final String storeId = intent.getStringExtra("store_id");
        final String exTipsAmount = intent.getStringExtra("ex_tips_amount");
        final PendingIntent resultPI = (PendingIntent) intent.getParcelableExtra("payment_activty_result");

        PaymentInstrument paymentInstrument = intent.getParcelableExtra("parcel_payment_instrument");
        CardDetails cardDetails = intent.getParcelableExtra("card_info");

        // The instrument extra is checked first, so when both extras are present cardDetails is
        // ignored.
        f_2<PosBaseResponse> single = null;
        if (paymentInstrument != null)
            single = Application.getComponent().getStoreRepository().getStore(storeId).k(storeFull -> startPaymentWithInstrument(orderId, storeId, exTipsAmount, paymentInstrument, storeFull));
        else if (cardDetails != null)
            single = Application.getComponent().getStoreRepository().getStore(storeId).k(storeFull -> startPaymentWithCard(orderId, storeId, exTipsAmount, cardDetails, storeFull));

        // Neither payment extra was found: the exception is logged,
        // NavigationHelper.finishWithError is called with this service, and nothing is sent
        // through resultPI.
        if (single == null) {
            Logger.logException(new IllegalArgumentException("BindingPaymentService missing PI"));
            NavigationHelper.finishWithError(BindingPaymentService.this);
            return;
        }

        // Success sends only payment_success true, and the response object goes no further than
        // notifySuccess; failure sends false with the mapped message.
        single.v(response -> notifySuccess(resultPI, response), error -> notifyError(resultPI, error));

    }

    /**
     * Returning null means the service cannot be bound, so work arrives only as started Intents
     * handled in onHandleIntent.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
