package com.mirotra.customer.core.payment.errors;

/** An error page or error redirect shown by a processor's payment web form. */
public class WebFormPaymentException extends Exception {
    public WebFormPaymentException(String message) {
        super(message);
    }
}
