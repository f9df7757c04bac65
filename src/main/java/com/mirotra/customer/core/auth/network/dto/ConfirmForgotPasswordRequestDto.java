package com.mirotra.customer.core.auth.network.dto;

/**
 * Sets a new password with the code sent for the forgotten one.
 */
public class ConfirmForgotPasswordRequestDto {
    String phoneNumber;
    String code;
    String password;
    String deviceId;

    public ConfirmForgotPasswordRequestDto(String phoneNumber, String code, String password, String deviceId) {
        this.phoneNumber = phoneNumber;
        this.code = code;
        this.password = password;
        this.deviceId = deviceId;
    }
}
