package com.mirotra.customer.core.promo.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.promo.network.dto.PromoListDto;

import java.util.List;

/**
 * One page of promos, with the total when it was asked for.
 */
public class GetFilteredPromosResponse extends PosBaseResponse<GetFilteredPromosResponse.Page> {
    public static class Page {
        public List<PromoListDto> results;
        public Integer count;
    }
}
