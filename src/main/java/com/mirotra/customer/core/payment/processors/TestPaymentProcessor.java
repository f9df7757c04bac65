/*
 * Backs PaymentProcessorType.TEST_PROCESSOR with no payment flow: apart from requestPaymentSetup,
 * which gives an empty PosBaseResponse to f_2.m, every payment and instrument operation hands a
 * NotSupportedException to f_2.j. getName returns null, getPaymentFlow returns NONE, and
 * findInstrument returns null for any page.
 */
package com.mirotra.customer.core.payment.processors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

import fh.PaymentFeatures;
import zm.f_2;

import java.math.BigDecimal;

public class TestPaymentProcessor extends PaymentProcessor {

    public TestPaymentProcessor() {
        super(defaultOptions(), PaymentProcessorType.TEST_PROCESSOR);
    }

    @SuppressWarnings("ConstantConditions")
    private static PaymentFeatures defaultOptions() {
        // Only the second PaymentFeatures flag is true, matching SbpPaymentProcessor.
        return new PaymentFeatures(false, true, false,false, false,false, false,false);
    }

    @Override
    protected f_2 payWithExistingInstrument(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, @Nullable PaymentInstrument paymentInstrument) {
        // Paying with a saved instrument is not offered; a NotSupportedException goes to f_2.j.
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2 createPaymentForm(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, PaymentInstrument paymentInstrument) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2 payWithNewInstrument(@NonNull String orderId, @NonNull String token, @NonNull BigDecimal amount, PaymentParams cardParams) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    public f_2 requestPaymentSetup(String orderId, String yumaConsumerToken) {
        // The only override here that does not fail; orderId and token are ignored and an empty
        // PosBaseResponse is handed to f_2.m.
        return f_2.m(new PosBaseResponse<>());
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
        // Unlike the other processors in these files, the name is null, so callers reading it must
        // allow null.
        return null;
    }

    @Override
    public PaymentFlow getPaymentFlow() {
        // NONE rather than WEB_FORM, as no form is ever created.
        return PaymentFlow.NONE;
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String orderId, @Nullable String value) {
        return null;
    }

    @Override
    protected f_2 completePaymentForm(@NonNull String orderId, @NonNull String token, @Nullable PaymentInstrument instrument) {
        // Completing a form is not offered, since createPaymentForm fails as well.
        return f_2.j(new NotSupportedException());
    }
}
