/*
 * Carries the order id, the payment token and the cardholder name as the SavePayment request body.
 */
package com.mirotra.customer.core.order.network.dtos;

/** Body of Orders/SavePayment. */
public class SavePaymentRequestDto {
    public String orderId;
    public String paymentToken;
    public String cardholderName;

    public SavePaymentRequestDto(String orderId, String paymentToken, String cardholderName) {
        this.orderId = orderId;
        this.paymentToken = paymentToken;
        this.cardholderName = cardholderName;
    }
}
