/*
 * Implements a processor that supports no payment operation. Every asynchronous hook fails with
 * NotSupportedException, and the name and instrument lookups return null. Because its flow is
 * NONE, the base class's flow-checked entry points reject calls before reaching these hooks. The
 * base class's other paths react to these errors: registration still removes the instrument
 * locally, and instrument loading falls back to the locally stored list.
 */
package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentParams;

import java.math.BigDecimal;

import fh.PaymentFeatures;
import zm.RxSingle;

public class DisabledPaymentProcessor extends PaymentProcessor {
    /**
     * Builds the feature flags handed to the base constructor. It is a static helper because the
     * super call must be the first statement and cannot use instance state.
     */
    private static PaymentFeatures createDisabledCapabilities() {
        return new PaymentFeatures(false, true, false, false, false, true, false, false);
    }

    public DisabledPaymentProcessor() {
        super(createDisabledCapabilities(), PaymentProcessorType.DISABLED_PROCESSOR);
    }

    @Override
    public String getName() {
        // Callers get null rather than a display name.
        return null;
    }

    @Override
    public PaymentFlow getPaymentFlow() {
        // NONE matches none of WEB_FORM, STAND_ALONE or AFTER_PAYMENT, so startPaymentForm,
        // finishPaymentForm, createStandaloneInstrument and payOrderWithNewInstrument all fail on
        // their flow check.
        return PaymentFlow.NONE;
    }

    @Override
    protected RxSingle payWithExistingInstrument(String orderId, String storeId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        return RxSingle.error(new NotSupportedException());
    }

    @Override
    protected RxSingle createPaymentForm(String orderId, String storeId, BigDecimal amount, PaymentInstrument instrument) {
        return RxSingle.error(new NotSupportedException());
    }

    @Override
    protected RxSingle payWithNewInstrument(String orderId, String storeId, BigDecimal amount, PaymentParams paymentParams) {
        return RxSingle.error(new NotSupportedException());
    }

    /**
     * Overrides the base server call, so the setup requests sent from the base class's error
     * handlers fail and are only logged.
     */
    @Override
    public RxSingle requestPaymentSetup(String orderId, String storeId) {
        return RxSingle.error(new NotSupportedException());
    }

    @Override
    protected RxSingle requestStandaloneInstrument(PaymentParams paymentParams, String storeID) {
        return RxSingle.error(new NotSupportedException());
    }

    /**
     * The base registerInstrument treats this NotSupportedException as success: it removes the
     * instrument from storage and emits an empty PosBaseResponse.
     */
    @Override
    protected RxSingle sendInstrumentRegistration(PaymentInstrument instrument, String storeID) {
        return RxSingle.error(new NotSupportedException());
    }

    /**
     * loadMobileInstruments turns this error into the cached instruments for the store.
     */
    @Override
    protected RxSingle fetchInstruments(String storeId) {
        return RxSingle.error(new NotSupportedException());
    }

    @Override
    public PaymentInstrument findInstrument(String storeId, String paymentInstrumentId) {
        return null;
    }

    @Override
    protected RxSingle completePaymentForm(String orderId, String storeId, PaymentInstrument paymentInstrument) {
        return RxSingle.error(new NotSupportedException());
    }
}
