package com.mirotra.customer.core.order.network.dtos;

import java.util.List;

/** A customer's review of an order: overall vote, comment and per-question answers. */
public class OrderReviewDto {
    public String orderId;
    public Integer vote;
    public String comment;
    public List<OrderReviewAnswerDto> answers;
}
