package com.mirotra.customer.core.common.network.dtos;

/**
 * Global configuration: the hCaptcha site key; login by phone with a code, not a password.
 */
public class ConfigDto {
    public String captchaApiKey;
    public boolean isSmsLoginEnabled;
}
