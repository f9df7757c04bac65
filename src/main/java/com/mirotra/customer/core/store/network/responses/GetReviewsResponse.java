package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.ReviewDto;

import java.util.List;

public class GetReviewsResponse extends PosBaseResponse<GetReviewsResponse.Inner> {
    /**
     * One page of reviews and the number of reviews the store has.
     */
    public static class Inner {
        public List<ReviewDto> results;
        public Integer count;
    }
}
