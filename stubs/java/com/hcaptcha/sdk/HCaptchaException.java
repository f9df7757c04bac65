// Stand-in for the hCaptcha SDK (not served): a failed verification and its error.
package com.hcaptcha.sdk;

public class HCaptchaException extends Exception {
    private final HCaptchaError error;

    public HCaptchaException(HCaptchaError error) {
        super(error.name());
        this.error = error;
    }

    public HCaptchaError getHCaptchaError() {
        return error;
    }

    public int getStatusCode() {
        return error.ordinal();
    }
}
