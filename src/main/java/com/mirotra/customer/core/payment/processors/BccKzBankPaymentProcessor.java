/*
 * Implements a web-form payment processor whose form must first be posted from the app. tryPay
 * returns a form URL and a JSON payload; startWebForm posts the payload's fields to that URL, and
 * the response body text becomes the middle value of the PaymentPage. Saved-card payment runs
 * tryPay and then completePayment with no card guid, while completing a form sends the id of any
 * given instrument. Bindings are fetched and registered through the binding service.
 * New-instrument and standalone requests fail with NotSupportedException.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentPage;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import fh.PaymentFeatures;
import hh.ApiResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import yl.e0_2;
import zm.f_2;

public class BccKzBankPaymentProcessor extends PaymentProcessor {

    /**
     * Used only for the missing-field error logged by startWebForm.
     */
    private final static String LOG_TAG = "BccKzPaymentProcessor";

    public BccKzBankPaymentProcessor() {
        super(createFeatures(), PaymentProcessorType.BCC_KZ_BANK);
    }

    private static PaymentFeatures createFeatures() {
        return new PaymentFeatures(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
        );
    }

    @Override
    public String getName() {
        return "https://pay.shopfront.example/paymentComplete";
    }

    @Override
    public PaymentFlow getPaymentFlow() {
        return PaymentFlow.WEB_FORM;
    }

    @Override
    protected f_2 payWithExistingInstrument(@NonNull String orderGuid, @NonNull String storeGuid, @NonNull BigDecimal sum, @NonNull PaymentInstrument instrument) {
        String cardGuid = null;

        // Only a saved, non-temporary instrument contributes its id; otherwise tryPay receives a
        // null cardGuid.
        if (!instrument.isTemporary() && instrument.isSaved()) {
            cardGuid = instrument.getId();
        }

        // The lambda ignores the tryPay result and follows it with completePayment without a card
        // guid.
        return Application.getComponent().getPaymentService().tryPay(orderGuid, storeGuid, processorType, sum, cardGuid, null)
            .k(apiResult -> {
                return fetchBinding(orderGuid, storeGuid, apiResult);
            });
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String url, String orderGuid) {
        // No instrument is derived from a redirect URL; the result is null for any url.
        return null;
    }

    @Override
    protected f_2<PaymentInstrument> sendInstrumentRegistration(@NonNull PaymentInstrument instrument, @NonNull String orderGuid) {
        // Registration sends the instrument id and the order guid; the third argument is always
        // null.
        return Application.getComponent().getBindingService().bindInstrument(instrument.getId(), orderGuid, null);
    }

    @Override
    protected f_2 payWithNewInstrument(String orderGuid, String storeGuid, BigDecimal sum, PaymentParams paymentParams) {
        // Paying with a new instrument is not offered by this processor and always fails with
        // NotSupportedException.
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2<PaymentInstrument> requestStandaloneInstrument(PaymentParams paymentParams, String orderGuid) {
        return f_2.j(new NotSupportedException());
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

        // The card may be null, so it is null-checked before its flags are read; only a saved,
        // non-temporary card sends its id.
        if (card != null && !card.isTemporary() && card.isSaved()) {
            cardGuid = card.getId();
        }

        // The tryPay result is unwrapped to its DTO and handed to startWebForm, which makes its
        // own network request. Showing the form therefore takes two requests: tryPay, then the
        // form post.
        return Application.getComponent().getPaymentService().tryPay(orderGuid, storeGuid, processorType, sum, cardGuid,null)
                .o(apiResult -> {
                    return getResult(apiResult);
                })
                .k(tryPayResponse -> {
                    return startWebForm(tryPayResponse);
                });
    }

    @Override
    protected f_2 completePaymentForm(String orderGuid, String storeGuid, PaymentInstrument instrument) {
        // Unlike payWithExistingInstrument, the id is sent whenever an instrument is present, even
        // a temporary or unsaved one.
        String cardGuid = instrument != null ? instrument.getId() : null;
        return Application.getComponent().getPaymentService().completePayment(orderGuid, storeGuid, cardGuid);
    }

    private static f_2 fetchBinding(String orderGuid, String storeGuid, ApiResult<TryPayResponseDto> tryPayResult) {
        // Makes the same call as completePaymentForm with a null instrument; tryPayResult is not
        // read.
        return Application.getComponent().getPaymentService().completePayment(orderGuid, storeGuid, null);
    }

    private static TryPayResponseDto getResult(ApiResult<TryPayResponseDto> tryPayResult) {
        return tryPayResult.result;
    }

    /**
     * Reads the whole body as text. An IOException is logged and becomes null instead of a
     * failure, so buildPaymentPage can then get a null redirectUrl.
     */
    private static String bodyToString(e0_2 responseBody) {
        try {
            return responseBody.string();
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    private static PaymentPage buildPaymentPage(TryPayResponseDto apiResult, String redirectUrl) {
        // redirectUrl here is the text of the posted form's response and goes in the middle slot;
        // the DTO's own redirectUrl fills the third.
        return new PaymentPage(apiResult.formUrl, redirectUrl, apiResult.redirectUrl);
    }

    private static List<PaymentInstrument> extractInstruments(@NonNull GetPaymentProcessorBindingsResponse bindingsResponse) {
        // Returns an empty list, never null, when result or results is missing. Bindings whose
        // conversion yields null are dropped, so the list can be shorter than results.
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

    /**
     * Expects a non-null DTO. It either fails before posting or posts exactly once, then builds
     * the page from the posted form's response.
     */
    private f_2<PaymentPage> startWebForm(@NonNull TryPayResponseDto tryPayResult){

        // TextUtils.isEmpty is true for both null and "". If either field is missing, the flow
        // ends with EmptyResponseBody and nothing is posted.
        if (TextUtils.isEmpty(tryPayResult.formUrl)
                || TextUtils.isEmpty(tryPayResult.requestPayload)) {
            Logger.error(LOG_TAG, "missing formUrl or requestPayload");
            return f_2.j(new EmptyResponseBody());
        }

        // the payload is a JSON object whose fields are posted to the form URL
        Type mapStringType = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> payloadMap;
        try {
            // Malformed JSON is logged, and the JsonSyntaxException itself becomes the failure
            // value, so the caller sees the parse error and not EmptyResponseBody.
            payloadMap = JsonUtils.fromJson(tryPayResult.requestPayload, mapStringType);
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
            return f_2.j(e);
        }

        // The form post goes through the form API on the Application instance, not through the
        // payment service that made the tryPay call.
        return Application.getInstance().getFormApi().postForm(tryPayResult.formUrl, payloadMap)
                .o(responseBody -> {
                    return bodyToString(responseBody);
                })
                .o(redirectUrl -> {
                    return buildPaymentPage(tryPayResult, redirectUrl);
                });
    }
}
