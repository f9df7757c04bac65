/*
 * Handles myPOS payments as a web form that is posted natively. createPaymentForm tries the
 * payment, casts the result to TryPayResponseDto and parses its JSON requestPayload into string
 * fields. Without a network call of its own, it turns those fields into a URL-encoded query string
 * carried in a PaymentForm with useNativePost set. completePaymentForm then finishes the payment.
 * Saved cards go through the binding service: sendInstrumentRegistration saves a binding,
 * fetchInstruments lists bindings as PaymentInstruments, and findInstrument never reads the
 * returned page.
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
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.models.PaymentForm;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import fh.PaymentFeatures;
import hh.ApiResult;
import zm.f_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPosPaymentProcessor extends PaymentProcessor {

    private static final String TAG = "MyPosPaymentProcessor";

    public MyPosPaymentProcessor() {
        super(defaultOptions(), PaymentProcessorType.MY_POS);
    }

    @SuppressWarnings("ConstantConditions")
    private static PaymentFeatures defaultOptions() {
        // Every PaymentFeatures flag is false, as for the Cardstream processor.
        return new PaymentFeatures(false, false, false, false, false, false, false, false);
    }

    @Override
    protected f_2 payWithExistingInstrument(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, @Nullable PaymentInstrument paymentInstrument) {
        // An instrument id is sent only for a real, online instrument; otherwise tryPay gets a
        // null id.
        String instrumentId = (paymentInstrument.isPlaceholder() || !paymentInstrument.isOnline()) ? null : paymentInstrument.getId();
        // The tryPay result goes to fetchPayment, which ignores it and asks finishPayment for the
        // same order and token with no instrument id.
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
        // The tryPay result is cast by extractTryPayResult and passed on to startWebFormPayment.
        return Application.getComponent().getPaymentService().tryPay(orderId,
                token,
                processorType,
                amount,
                instrumentId,
                null)
                .o(MyPosPaymentProcessor::extractTryPayResult)
                .k(this::startWebFormPayment);
    }

    @Override
    protected f_2 payWithNewInstrument(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, PaymentParams cardParams) {
        // New-card payment and standalone instruments are not offered here; a
        // NotSupportedException is handed to f_2.j.
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2 requestStandaloneInstrument(@NonNull PaymentParams params, @NonNull String yumaConsumerToken) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2 sendInstrumentRegistration(@NonNull PaymentInstrument instrument, @NonNull String yumaConsumerToken) {
        // Saves the instrument's id as a binding for the consumer token, always passing null as
        // the third argument.
        return Application.getComponent().getBindingService().saveBinding(instrument.getId(), yumaConsumerToken, null);
    }

    @Override
    protected f_2 fetchInstruments(@NonNull String yumaConsumerToken) {
        // Bindings are turned into instruments by parseBindings, so a missing result gives an
        // empty list, not an error.
        return Application.getComponent().getBindingService().getBindings(yumaConsumerToken)
                .o(MyPosPaymentProcessor::parseBindings);
    }

    @Override
    public String getName() {
        return "https://pay.shop-uk.example/paymentComplete";
    }

    @Override
    public PaymentFlow getPaymentFlow() {
        return PaymentFlow.WEB_FORM;
    }

    private static f_2 fetchPayment(@NonNull String orderId, @NonNull String token, @Nullable ApiResult responseBody) {
        return Application.getComponent().getPaymentService().finishPayment(
                orderId,
                token,
                null);
    }

    private static TryPayResponseDto extractTryPayResult(@NonNull ApiResult response) {
        // Unchecked cast; a result of another type throws ClassCastException.
        return (TryPayResponseDto) response.result;
    }

    private f_2 startWebFormPayment(@NonNull TryPayResponseDto tryPayResponse) {

        // Both formUrl and requestPayload are needed; if either is null or empty, an
        // EmptyResponseBody goes to f_2.j.
        if (TextUtils.isEmpty(tryPayResponse.formUrl) || TextUtils.isEmpty(tryPayResponse.requestPayload)) {
            Logger.error(TAG, "missing formUrl or requestPayload");
            return f_2.j(new EmptyResponseBody());
        }

        // convert the JSON payload to a Map<String, String> of form fields
        Type formFieldsType = new MyPosFormFieldsType().getType();

        Map<String, String> formFields;
        try {
            // Payload text that is not a JSON string map throws JsonSyntaxException, which is
            // logged and handed to f_2.j.
            formFields = JsonUtils.fromJson(
                    tryPayResponse.requestPayload,
                    formFieldsType);
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
            return f_2.j(e);
        }

        // The parsed map goes to f_2.m and then to toFormPayment; nothing is posted here, and the
        // fields travel inside the PaymentForm.
        return f_2.m(formFields)
                .o(requestBody -> toFormPayment(tryPayResponse, requestBody));
    }

    private static PaymentForm toFormPayment(@NonNull TryPayResponseDto tryPayResponse, Map<String, String> formFields) {
        // join the fields as key=value pairs separated by '&', values URL-encoded
        String queryString = "";

        // Pair order follows the map's iteration order, and only values are encoded: {amount:
        // 10.00, desc: a b} gives amount=10.00&desc=a+b, since URLEncoder turns a space into +.
        for (Map.Entry<String, String> entry : formFields.entrySet()) {
            // An & goes before every pair except the first, which is detected by the string still
            // being empty.
            if (!StringUtils.isEmpty(queryString))
                queryString += "&";
            try {
                queryString += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this branch is not reached; if it were, only that
                // pair would be left out.
                e.printStackTrace();
            }
        }

        PaymentForm formPayment = new PaymentForm(
                tryPayResponse.formUrl,
                queryString,
                tryPayResponse.redirectUrl);
        // useNativePost is set only by this processor in these files; the body is the query string
        // built above, not page HTML.
        formPayment.useNativePost = true;
        return formPayment;
    }

    @NonNull
    private static List<PaymentInstrument> parseBindings(GetPaymentProcessorBindingsResponse response) {
        List<PaymentInstrument> instruments = new ArrayList<>();
        PaymentInstrument instrument;
        // A missing result or results list gives an empty list, and bindings whose toInstrument
        // returns null are skipped.
        if (response.result != null && response.result.results != null) {
            for (BindingResponseDto binding : response.result.results) {
                instrument = binding.toInstrument();
                if (instrument != null)
                    instruments.add(instrument);
            }
        }
        return instruments;
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String orderId, @Nullable String value) {
        // Always null: no card is read from the page this flow returns.
        return null;
    }

    @Override
    protected f_2 completePaymentForm(@NonNull String orderId, @NonNull String token, @Nullable PaymentInstrument instrument) {
        // Finishes with the given instrument's id, or null when none is passed.
        return Application.getComponent().getPaymentService().finishPayment(
                orderId,
                token,
                instrument == null ? null : instrument.getId());
    }

    // purposely left empty
    static class MyPosFormFieldsType extends TypeToken<Map<String, String>> {
    }
}
