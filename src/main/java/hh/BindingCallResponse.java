package hh;

import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;

/** Answer of Account/CreatePaymentProcessorBinding: the new binding in result. */
public class BindingCallResponse {
    public BindingResponseDto result;
}
