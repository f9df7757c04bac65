package com.mirotra.customer.core.messages.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.messages.network.dto.MessageDto;

import java.util.List;

/**
 * One page of messages, with the total when it was asked for.
 */
public class GetMessagesResponse extends PosBaseResponse<GetMessagesResponse.Page> {
    public static class Page {
        public List<MessageDto> results;
        public Integer count;
    }
}
