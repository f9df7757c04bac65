package com.mirotra.customer.core.homescreen.network.response;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;

import java.util.List;

/**
 * The blocks of the home screen, in the order the server wants them shown.
 */
public class HomeScreenResponse extends PosBaseResponse<HomeScreenResponse.Content> {
    public static class Content {
        public List<HomeScreenListDto> results;
        public Integer count;
    }
}
