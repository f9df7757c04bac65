/*
 * Request body for a payment attempt on an order, or for starting a card binding where only the
 * store and processor matter. Three constructors chain so that every field is set in one place.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.models.PaymentProcessorType;

import java.math.BigDecimal;

/** Body of Orders/TryPay and Account/StartBindingCreation. */
public class TryPayRequestDto {
    public String orderId;
    public String storeId;
    public BigDecimal priceToPay;
    public PaymentProcessorType paymentProcessorType;
    public Integer usePoints;
    public String paymentToken;
    public String cardholderName;

    /**
     * Binding-creation form: only storeId and the processor are set, and the order, price, points,
     * token and cardholder fields stay null.
     */
    public TryPayRequestDto(String storeId, PaymentProcessorType paymentProcessorType) {
        this.storeId = storeId;
        this.paymentProcessorType = paymentProcessorType;
    }

    public TryPayRequestDto(String orderId, String storeId, BigDecimal priceToPay, PaymentProcessorType type,
                            String paymentToken, String cardholderName) {
        // Same as the full constructor with usePoints left null.
        this(orderId, storeId, priceToPay, type, null, paymentToken, cardholderName);
    }

    public TryPayRequestDto(String orderId, String storeId, BigDecimal priceToPay, PaymentProcessorType type,
                            Integer usePoints, String paymentToken, String cardholderName) {
        // Sets storeId and the processor through the two-argument constructor first, then fills in
        // the order-specific fields.
        this(storeId, type);
        this.orderId = orderId;
        this.priceToPay = priceToPay;
        this.usePoints = usePoints;
        this.paymentToken = paymentToken;
        this.cardholderName = cardholderName;
    }
}
