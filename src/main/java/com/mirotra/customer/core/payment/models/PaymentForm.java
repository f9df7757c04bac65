package com.mirotra.customer.core.payment.models;

/**
 * A payment web form: the URL to open, an optional body (HTML for GET, form data for POST) and the
 * URL the processor redirects to when done.
 */
public class PaymentForm {
    public final String url;
    public final String body;
    public final String redirectUrl;
    public boolean isPost;
    public boolean useNativePost;

    public PaymentForm(String url, String body, String redirectUrl) {
        this.url = url;
        this.body = body;
        this.redirectUrl = redirectUrl;
    }
}
