/*
 * Server response whose result holds the order review questions in a results list.
 */
package com.mirotra.customer.core.order.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto;

import java.util.List;

public class GetQuestionsResponse extends PosBaseResponse<GetQuestionsResponse.Result> {
    public static class Result {
        public List<OrderReviewQuestionDto> results;
    }
}
