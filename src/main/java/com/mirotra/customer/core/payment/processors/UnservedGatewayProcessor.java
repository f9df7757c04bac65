/*
 * Lets each unserved gateway subclass pass only its PaymentProcessorType. The name is null, no
 * instrument is ever found, and each method that returns RxSingle hands back an already failed
 * single.
 */
package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentParams;

import java.math.BigDecimal;

import fh.PaymentFeatures;
import zm.RxSingle;

/**
 * A processor for a card gateway whose SDK and service are not available to this build: flow
 * NONE, so the order is never charged through it and stays unpaid; every hook fails with
 * NotSupportedException, as DisabledPaymentProcessor's do.
 */
abstract class UnservedGatewayProcessor extends PaymentProcessor {

    UnservedGatewayProcessor(PaymentProcessorType type) {
        // Only the second of the eight PaymentFeatures flags is true; what each position means is
        // set by PaymentFeatures.
        super(new PaymentFeatures(false, true, false, false, false, false, false, false), type);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public PaymentFlow getPaymentFlow() {
        return PaymentFlow.NONE;
    }

    @Override
    protected RxSingle payWithExistingInstrument(String orderId, String storeId, BigDecimal amount, PaymentInstrument paymentInstrument) {
        // The NotSupportedException travels inside the returned single to whoever subscribes,
        // rather than being thrown from this method.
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

    @Override
    protected RxSingle requestStandaloneInstrument(PaymentParams paymentParams, String storeID) {
        return RxSingle.error(new NotSupportedException());
    }

    @Override
    protected RxSingle sendInstrumentRegistration(PaymentInstrument instrument, String storeID) {
        return RxSingle.error(new NotSupportedException());
    }

    @Override
    protected RxSingle fetchInstruments(String storeId) {
        // Saved cards cannot be listed either, so loading cards for a store on this gateway ends
        // in NotSupportedException.
        return RxSingle.error(new NotSupportedException());
    }

    @Override
    public PaymentInstrument findInstrument(String storeId, String paymentInstrumentId) {
        // Any instrument id, null included, yields null.
        return null;
    }

    @Override
    protected RxSingle completePaymentForm(String orderId, String storeId, PaymentInstrument paymentInstrument) {
        return RxSingle.error(new NotSupportedException());
    }
}
