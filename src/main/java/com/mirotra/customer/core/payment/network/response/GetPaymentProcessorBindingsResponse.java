/*
 * The server's answer to the bindings request, with the saved cards in results of the wrapped
 * Inner body.
 */
package com.mirotra.customer.core.payment.network.response;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;

import java.util.List;

public class GetPaymentProcessorBindingsResponse extends PosBaseResponse<GetPaymentProcessorBindingsResponse.Inner> {
    public static class Inner {
        public List<BindingResponseDto> results;
    }
}
