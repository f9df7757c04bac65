/*
 * Handles Cardstream card payments as a web form flow. createPaymentForm asks the payment service
 * to try a payment and casts the ApiResult result to TryPayResponseDto. It then parses the JSON
 * requestPayload into string form fields, posts them to formUrl through the form service, and
 * wraps the returned page text with formUrl and redirectUrl in a PaymentForm. After the page is
 * shown, findInstrument reads the xref and masked card number from the returned HTML, and
 * completePaymentForm finishes the payment with that instrument's id. New-card payment, standalone
 * instruments, registration and instrument lists each pass a NotSupportedException to f_2.j
 * without calling any service.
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
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;

import fh.PaymentFeatures;
import hh.ApiResult;
import yl.e0_2;
import zm.f_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardstreamPaymentProcessor extends PaymentProcessor {

    /**
     * Log tag used by Logger.error when the try-pay response lacks form data.
     */
    private static final String TAG = "CardstreamPaymentProcessor";

    public CardstreamPaymentProcessor() {
        super(defaultOptions(), PaymentProcessorType.CARDSTREAM);
    }

    @SuppressWarnings("ConstantConditions")
    private static PaymentFeatures defaultOptions() {
        // Every PaymentFeatures flag is false here; the meaning of each position is set by
        // PaymentFeatures.
        return new PaymentFeatures(false, false, false, false, false, false, false, false);
    }

    @Override
    protected f_2 payWithExistingInstrument(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, @Nullable PaymentInstrument paymentInstrument) {
        // An instrument id is sent only for a real, online instrument; placeholders and offline
        // instruments make tryPay run with a null id.
        String instrumentId = (paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline()) ? null : paymentInstrument.getId();
        // The tryPay result goes to fetchPayment, which does not read it and asks finishPayment
        // for the same order and token with no instrument id.
        return Application.getComponent().getPaymentService().tryPay(orderId,
                token,
                processorType,
                amount,
                instrumentId,
                null)
                .k(notUsed -> fetchPayment(orderId, token, notUsed));
    }

    @Override
    protected f_2 createPaymentForm(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, PaymentInstrument paymentInstrument) {
        // A null, placeholder or offline instrument all leave instrumentId null.
        String instrumentId = (paymentInstrument == null || paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline()) ? null : paymentInstrument.getId();
        // The tryPay result is cast to TryPayResponseDto by extractTryPayResult and then handed to
        // startWebFormPayment.
        return Application.getComponent().getPaymentService().tryPay(orderId,
                token,
                processorType,
                amount,
                instrumentId,
                null)
                .o(CardstreamPaymentProcessor::extractTryPayResult)
                .k(this::startWebFormPayment);
    }

    private static TryPayResponseDto extractTryPayResult(@NonNull ApiResult response) {
        // The cast is unchecked, so a result of any other type throws ClassCastException.
        return (TryPayResponseDto) response.result;
    }

    private static f_2 fetchPayment(@NonNull String orderId, @NonNull String token, @Nullable ApiResult response) {
        // The response argument is never read; the finishPayment call depends only on orderId and
        // token.
        return Application.getComponent().getPaymentService().finishPayment(
                orderId,
                token,
                null);
    }



    @Override
    protected f_2 payWithNewInstrument(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, PaymentParams cardParams) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2 requestStandaloneInstrument(@NonNull PaymentParams params, @NonNull String yumaConsumerToken) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2 sendInstrumentRegistration(@NonNull PaymentInstrument instrument, @NonNull String yumaConsumerToken) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2 fetchInstruments(@NonNull String yumaConsumerToken) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    public String getName() {
        // Returns a fixed completion URL string rather than a display name, the same value
        // MyPosPaymentProcessor returns.
        return "https://pay.shop-uk.example/paymentComplete";
    }

    @Override
    public PaymentFlow getPaymentFlow() {
        return PaymentFlow.WEB_FORM;
    }

    private f_2 startWebFormPayment(@NonNull TryPayResponseDto tryPayResponse) {

        // Both formUrl and requestPayload are needed; if either is null or empty, an
        // EmptyResponseBody goes to f_2.j and no form is posted.
        if (TextUtils.isEmpty(tryPayResponse.formUrl) || TextUtils.isEmpty(tryPayResponse.requestPayload)) {
            Logger.error(TAG, "missing formUrl or requestPayload");
            return f_2.j(new EmptyResponseBody());
        }

        // convert the JSON payload to a Map<String, String> of form fields
        Type formFieldsType = new CardstreamFormFieldsType().getType();
        Map<String, String> formFields;
        try {
            // A payload that is not valid JSON for a string map throws JsonSyntaxException, which
            // is logged and handed to f_2.j.
            formFields = JsonUtils.fromJson(tryPayResponse.requestPayload, formFieldsType);
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
            return f_2.j(e);
        }

        // Posts the fields to formUrl, reads the response body as text, then builds the
        // PaymentForm from that text, which is null if reading failed.
        return Application.getComponent().formService()
                .postForm(tryPayResponse.formUrl, formFields)
                .o(CardstreamPaymentProcessor::readBodyString)
                .o(requestBody -> toFormPayment(tryPayResponse, requestBody));
    }

    @Nullable
    private static String readBodyString(e0_2 body) {
        try {
            // An IOException while reading is logged and turned into null, so toFormPayment can
            // receive a null body.
            return body.string();
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    @NonNull
    private static PaymentForm toFormPayment(@NonNull TryPayResponseDto tryPayResponse, String body) {
        // The form body is the HTML page returned by the post, unlike MyPosPaymentProcessor, which
        // puts an encoded query string there.
        PaymentForm formPayment = new PaymentForm(
                tryPayResponse.formUrl,
                body,
                tryPayResponse.redirectUrl);
        return formPayment;
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String orderId, @Nullable String value) {
        // Null or empty HTML yields no instrument.
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        // read the xref and cardNumberMask input values from the returned HTML
        Pattern pXref = Pattern.compile("input[^\\n\\r>]+?xref[^\\n\\r>]*?value=.\"([\\d\\w]+).\"(?=\\s*>|\\s*\\/>)", Pattern.CASE_INSENSITIVE);
        Matcher m = pXref.matcher(value);
        String xId = null;
        if (m.find()) {
            try {
                // After a successful find, group(1) returns the captured text; the catch leaves
                // xId null.
                xId = m.group(1);
            } catch (IllegalStateException ignored) {
            }
        }

        // Same shape as the xref pattern, but the value may hold only digits and asterisks, so a
        // mask such as 1234********5678 is captured.
        Pattern pCardNumberMask = Pattern.compile("input[^\\n\\r>]+?cardNumberMask[^\\n\\r>]*?value=.\"([\\d\\*]+).\"(?=\\s*>|\\s*\\/>)", Pattern.CASE_INSENSITIVE);
        m = pCardNumberMask.matcher(value);
        String cardNumberMask = null;
        if (m.find()) {
            try {
                cardNumberMask = m.group(1);
            } catch (IllegalStateException ignored) {
            }
        }

        // Without an xref there is no instrument, even if a mask was found; a missing mask alone
        // still gives an instrument with a null mask.
        if (TextUtils.isEmpty(xId)) {
            return null;
        }
        return PaymentInstrument.createWithProcessor(xId, PaymentProcessorType.CARDSTREAM, cardNumberMask, null);
    }

    @Override
    protected f_2 completePaymentForm(@NonNull String orderId, @NonNull String token, @Nullable PaymentInstrument instrument) {
        // Sends the given instrument's id, such as the xref set by findInstrument, or null when
        // there is no instrument.
        return Application.getComponent().getPaymentService().finishPayment(
                orderId,
                token,
                instrument == null ? null : instrument.getId());
    }

    /**
     * Its getType() gives Map<String, String>, so Gson keeps the generic types when parsing the
     * payload.
     */
    static class CardstreamFormFieldsType extends TypeToken<Map<String, String>> {
        // purposely left empty
    }
}
