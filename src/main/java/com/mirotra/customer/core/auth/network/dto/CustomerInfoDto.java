package com.mirotra.customer.core.auth.network.dto;

import java.util.List;

/**
 * What the server knows of a phone number: whether the customer exists and finished registration,
 * whether a captcha is needed, and the fields the registration form must show, in order.
 */
public class CustomerInfoDto {
    public boolean isExisting;
    public boolean isRegistrationComplete;
    public boolean showCaptcha;
    public List<CustomerInfoFieldDto> fields;
}
