/*
 * Maps a saved card binding from the server to the app's PaymentInstrument.
 */
package com.mirotra.customer.core.payment.network.dtos;

import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

/** A saved bank card (binding) at the store's payment processor. */
public class BindingResponseDto {
    public String bindingId;
    public String maskedPan;
    public PaymentProcessorType paymentProcessorType;

    public PaymentInstrument toPaymentInstrument() {
        // Passes the binding id, processor type and masked PAN through unchanged; the last
        // argument is null.
        return PaymentInstrument.createWithProcessor(bindingId, paymentProcessorType, maskedPan, null);
    }

    public PaymentInstrument toInstrument() {
        return toPaymentInstrument();
    }
}
