package com.mirotra.customer.core.store.network.dtos;

/**
 * A page of a store's reviews: skip the first ones, take the next ones.
 */
public class GetReviewsRequestDto {
    public int skip;
    public int take;

    public GetReviewsRequestDto(int skip, int take) {
        this.skip = skip;
        this.take = take;
    }
}
