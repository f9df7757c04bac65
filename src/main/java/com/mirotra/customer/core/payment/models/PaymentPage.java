package com.mirotra.customer.core.payment.models;

/** A payment page given as a URL or as HTML; autoSubmit pages post themselves once loaded. */
public class PaymentPage extends PaymentForm {
    public boolean autoSubmit;
    public boolean isLocalPage;

    public PaymentPage(String url, String html, String redirectUrl) {
        super(url, html, redirectUrl);
    }
}
