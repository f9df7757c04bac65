package com.mirotra.customer.core.news.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.news.network.dto.NewsDto;

import java.util.List;

/**
 * One page of news, with the total when it was asked for.
 */
public class GetNewsResponse extends PosBaseResponse<GetNewsResponse.Page> {
    public static class Page {
        public List<NewsDto> results;
        public Integer count;
    }
}
