package com.mirotra.customer.core.common.network.dtos;

/**
 * Global configuration: the hCaptcha site key.
 */
public class ConfigDto {
    public String captchaApiKey;
}
