/*
 * Implements a payment processor that pays through a web form, using the form and redirect URLs
 * returned by the payment service. Paying with a saved instrument calls tryPay and then
 * completePayment. Creating a form calls tryPay and turns its result into a PaymentPage. Saved
 * instruments are listed and registered through the binding service. Paying with a new instrument,
 * or requesting a standalone instrument, fails with NotSupportedException.
 */
package com.mirotra.customer.core.payment.processors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentPage;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import fh.PaymentFeatures;
import hh.ApiResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import zm.f_2;

public class AlphaBankPaymentProcessor extends PaymentProcessor {

    public AlphaBankPaymentProcessor() {
        super(createFeatures(), PaymentProcessorType.ALPHA_BANK);
    }

    @NonNull
    private static PaymentFeatures createFeatures() {
        // Positional flags whose meaning is defined by PaymentFeatures; here only the second one
        // is true, whereas the BccKz processor passes all eight as false.
        return new PaymentFeatures(
                false,
                true,
                false,
                false,
                false,
                false,
                false,
                false
        );
    }

    @Override
    public PaymentFlow getPaymentFlow() {
        return PaymentFlow.WEB_FORM;
    }

    @Override
    public String getName() {
        // Returns a fixed completion URL, not a display name; the BccKz and BePaid processors
        // return the same string.
        return "https://pay.shopfront.example/paymentComplete";
    }

    @Override
    protected f_2 payWithExistingInstrument(@NonNull String orderGuid, @NonNull String storeGuid, @NonNull BigDecimal sum, @NonNull PaymentInstrument instrument) {
        // Only a saved, non-temporary instrument contributes its id; for any other instrument
        // cardGuid stays null when it reaches tryPay.
        String cardGuid = null;

        if (!instrument.isTemporary() && instrument.isSaved()) {
            cardGuid = instrument.getId();
        }
        // The lambda ignores the tryPay result and issues completePayment. A saved-card payment is
        // therefore two requests in order: tryPay, then completePayment with no card guid.
        return Application.getComponent().getPaymentService().tryPay(orderGuid, storeGuid, processorType, sum, cardGuid, null)
                .k(apiResult -> {
                    return fetchBinding(orderGuid, storeGuid, apiResult);
                });
    }

    @Override
    protected f_2<PaymentPage> createPaymentForm(String orderGuid, String storeGuid, BigDecimal sum, @Nullable PaymentInstrument instrument) {

        String cardGuid = null;

        // The instrument may be null here, unlike in payWithExistingInstrument, so null is checked
        // before isTemporary is called.
        if (instrument != null && !instrument.isTemporary() && instrument.isSaved()) {
            cardGuid = instrument.getId();
        }

        // asks the bank's web form to hide its Google Pay button
        return Application.getComponent().getPaymentService().tryPay(orderGuid, storeGuid, processorType, sum, cardGuid, "{\"hidegpaybutton\" : true}")
                .o(apiResult -> {
                    // buildPaymentPage reads apiResult.result directly, without a null check of
                    // its own.
                    return buildPaymentPage(apiResult);
                });
    }

    @Override
    protected f_2 payWithNewInstrument(String orderGuid, String storeGuid, BigDecimal sum, PaymentParams paymentParams) {
        // This processor only supports web-form and saved-instrument payments, so this path always
        // fails with NotSupportedException.
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2<PaymentInstrument> requestStandaloneInstrument(PaymentParams paymentParams, String orderGuid) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2<PaymentInstrument> sendInstrumentRegistration(@NonNull PaymentInstrument instrument, String orderGuid) {
        // Registration sends only the instrument id and the order guid; the third argument is
        // always null.
        return Application.getComponent().getBindingService().bindInstrument(instrument.getId(), orderGuid, null);
    }

    @Override
    protected f_2<List<PaymentInstrument>> fetchInstruments(String orderGuid) {
        return Application.getComponent().getBindingService().getBindings(orderGuid)
                .o(response -> {
                    return extractInstruments(response);
                });
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String url, String orderGuid) {
        // No instrument is recovered from a redirect URL; every url yields null.
        return null;
    }

    @Override
    protected f_2 completePaymentForm(String orderGuid, String storeGuid, PaymentInstrument instrument) {
        // Completes the payment without a card guid and never reads the instrument argument.
        return Application.getComponent().getPaymentService().completePayment(orderGuid, storeGuid, null);
    }

    /**
     * Makes the same completePayment call as completePaymentForm; tryPayResult is not read.
     */
    private static f_2 fetchBinding(String orderGuid, String storeGuid, ApiResult<TryPayResponseDto> tryPayResult) {
        return Application.getComponent().getPaymentService().completePayment(orderGuid, storeGuid, null);
    }

    private static PaymentPage buildPaymentPage(ApiResult<TryPayResponseDto> apiResult) {
        // The middle PaymentPage slot stays null here, while the BccKz processor fills it with the
        // body of its posted form.
        return new PaymentPage(apiResult.result.formUrl, null, apiResult.result.redirectUrl);
    }

    private static List<PaymentInstrument> extractInstruments(@NonNull GetPaymentProcessorBindingsResponse bindingsResponse) {
        // Returns an empty list, never null, when the response carries no result or no results.
        // DTOs whose toPaymentInstrument returns null are skipped, so three bindings with one that
        // cannot be converted give a list of two.
        List<PaymentInstrument> instruments = new ArrayList<>();
        if (bindingsResponse.result == null || bindingsResponse.result.results == null) {
            return instruments;
        }
        for (BindingResponseDto instrument : bindingsResponse.result.results) {
            PaymentInstrument paymentInstrument = instrument.toPaymentInstrument();

            if (paymentInstrument != null) {
                instruments.add(paymentInstrument);
            }
        }
        return instruments;
    }

}
