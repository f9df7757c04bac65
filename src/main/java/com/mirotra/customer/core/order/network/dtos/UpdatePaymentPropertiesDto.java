/*
 * Request body that changes an order's payment type, together with the cash change and cash amount
 * that go with it.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;

/** Body of Orders/UpdatePaymentProperties. */
public class UpdatePaymentPropertiesDto {
    public String orderId;
    public OrderDto.PaymentType paymentType;
    public BigDecimal changeFrom;
    public BigDecimal cashAmount;

    /**
     * Every field is taken as given; null amounts are passed through unchanged.
     */
    public UpdatePaymentPropertiesDto(String orderId, OrderDto.PaymentType paymentType, BigDecimal changeFrom, BigDecimal cashAmount) {
        this.orderId = orderId;
        this.paymentType = paymentType;
        this.changeFrom = changeFrom;
        this.cashAmount = cashAmount;
    }
}
