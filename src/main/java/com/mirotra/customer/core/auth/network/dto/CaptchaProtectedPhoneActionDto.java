package com.mirotra.customer.core.auth.network.dto;

/**
 * A phone number with the hCaptcha token of the check that preceded the call (null without one).
 */
public class CaptchaProtectedPhoneActionDto {
    String phoneNumber;
    String captchaResponse;

    public CaptchaProtectedPhoneActionDto(String phoneNumber, String captchaResponse) {
        this.phoneNumber = phoneNumber;
        this.captchaResponse = captchaResponse;
    }
}
