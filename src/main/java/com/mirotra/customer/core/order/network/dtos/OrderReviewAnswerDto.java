/*
 * One answer in an order review: a question id and its vote.
 */
package com.mirotra.customer.core.order.network.dtos;

public class OrderReviewAnswerDto {
    public String questionId;
    public Integer vote;
}
