/*
 * Wraps a page of PromoDetailsDto results and a count in the shared base response.
 */
package com.mirotra.customer.core.promo.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;

import java.util.List;

/**
 * The customer's personal promos.
 */
public class GetPersonalPromosResponse extends PosBaseResponse<GetPersonalPromosResponse.Page> {
    public static class Page {
        public List<PromoDetailsDto> results;
        /**
         * Boxed, so it stays null when the response has no count.
         */
        public Integer count;
    }
}
