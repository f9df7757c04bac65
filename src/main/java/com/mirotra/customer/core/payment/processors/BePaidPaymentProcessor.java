/*
 * Implements a web-form payment processor that remembers the uid query parameter of a redirect URL
 * and sends it when completing a payment. findInstrument parses the URL and stores the value in
 * the public uid field. Both completePaymentForm and the completePayment step after a saved-card
 * tryPay read that field, so what they send depends on whether findInstrument ran first on this
 * instance and which URL it last parsed. Form creation calls tryPay and wraps the form and
 * redirect URLs in a PaymentPage. New-instrument and standalone requests fail with
 * NotSupportedException.
 */
package com.mirotra.customer.core.payment.processors;

import android.util.Log;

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
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import zm.f_2;

public class BePaidPaymentProcessor extends PaymentProcessor {

    /**
     * Null until findInstrument meets a uid parameter. It then keeps that value for the life of
     * the instance; a later URL without uid leaves it as it is.
     */
    public String uid;

    public BePaidPaymentProcessor() {
        super(createFeatures(), PaymentProcessorType.BE_PAID);
    }

    private static PaymentFeatures createFeatures() {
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

    private static List<PaymentInstrument> extractInstruments(@NonNull GetPaymentProcessorBindingsResponse bindingsResponse) {
        // Returns an empty list, never null, when result or results is missing, and skips bindings
        // whose conversion yields null.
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

    @Override
    public String getName() {
        // Returns a fixed completion URL, not a display name.
        return "https://pay.shopfront.example/paymentComplete";
    }

    @Override
    public PaymentFlow getPaymentFlow() {
        return PaymentFlow.WEB_FORM;
    }

    @Override
    protected f_2 payWithExistingInstrument(@NonNull String orderGuid, @NonNull String storeGuid, @NonNull BigDecimal sum, @NonNull PaymentInstrument instrument) {
        String cardGuid = null;

        // Only a saved, non-temporary instrument contributes its id to tryPay.
        if (!instrument.isTemporary() && instrument.isSaved()) {
            cardGuid = instrument.getId();
        }

        // After tryPay, fetchBinding completes the payment using whatever uid is stored at that
        // moment; the tryPay result is not read.
        return Application.getComponent().getPaymentService().tryPay(orderGuid, storeGuid, processorType, sum, cardGuid, null)
                .k(apiResult -> {
                    return fetchBinding(orderGuid, storeGuid, apiResult);
                });
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String url, String orderGuid) {
        // remembers the "uid" query parameter of the redirect URL for completing the payment
        try {
            URI uri = new URI(url);
            // getQuery returns the decoded query, or null when the URL has none, in which case uid
            // is left untouched.
            String query = uri.getQuery();
            if (query != null) {
                String[] params = query.split("&");
                for (String param : params) {
                    // Example: for "uid=42&x=1", both pairs split into two parts and uid becomes
                    // "42". A part such as "flag" or "a=b=c" has a split length other than 2 and
                    // is skipped. So is "uid=", because split drops the trailing empty string and
                    // leaves one element.
                    String[] pairs = param.split("=");
                    if (pairs.length != 2) {
                        continue;
                    }
                    if ("uid".equals(pairs[0])) {
                        // If uid appears more than once, the last occurrence wins.
                        uid = pairs[1];
                    }
                }
            }
        } catch (URISyntaxException e) {
            // A malformed URL is only logged and the previous uid survives; the method returns
            // null on every path.
            Log.e("error", "problem with url parameter error - %e", e);
        }
        return null;
    }

    @Override
    protected f_2 payWithNewInstrument(String orderGuid, String storeGuid, BigDecimal sum, PaymentParams paymentParams) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2<PaymentInstrument> requestStandaloneInstrument(PaymentParams paymentParams, String orderGuid) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2<PaymentInstrument> sendInstrumentRegistration(@NonNull PaymentInstrument instrument, @NonNull String orderGuid) {
        // Registration sends the instrument id and the order guid, with a null third argument.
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
    protected f_2<PaymentPage> createPaymentForm(String orderGuid, String storeGuid, BigDecimal sum, @Nullable PaymentInstrument card) {

        String cardGuid = null;

        // The card may be null; only a saved, non-temporary card sends its id.
        if (card != null && !card.isTemporary() && card.isSaved()) {
            cardGuid = card.getId();
        }

        return Application.getComponent().getPaymentService().tryPay(orderGuid, storeGuid, processorType, sum, cardGuid, null)
                .o(apiResult -> {
                    return buildPaymentPage(apiResult);
                });
    }

    @Override
    protected f_2 completePaymentForm(String orderGuid, String storeGuid, PaymentInstrument instrument) {
        // The instrument argument is ignored; uid is sent instead, and it is null if
        // findInstrument never found the parameter.
        return Application.getComponent().getPaymentService().completePayment(orderGuid, storeGuid, uid);
    }

    /**
     * This method is an instance method, unlike its counterparts in the other processors, because
     * it reads the uid field.
     */
    private f_2 fetchBinding(String orderGuid, String storeGuid, ApiResult<TryPayResponseDto> tryPayResult) {
        return Application.getComponent().getPaymentService().completePayment(orderGuid, storeGuid, uid);
    }

    private static PaymentPage buildPaymentPage(ApiResult<TryPayResponseDto> apiResult) {
        // The middle PaymentPage slot is null; the form URL and redirect URL both come from
        // apiResult.result, which is not null-checked.
        return new PaymentPage(apiResult.result.formUrl, null, apiResult.result.redirectUrl);
    }
}
