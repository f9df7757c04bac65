package com.mirotra.customer.core.order.network.dtos;

/** A review question of the store; vote holds the customer's answer when one is known. */
public class OrderReviewQuestionDto {
    public String questionId;
    public String text;
    public Integer vote;
}
