/*
 * Builds the body of a password login, adding the device id and device model from ApiHelper at
 * construction alongside the given captcha response.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import api.ApiHelper;

public class LoginRequestDto {

    @SerializedName("email")
    String phoneNumber;

    @SerializedName("phoneNumber")
    String phone2;

    @SerializedName("password")
    String password;

    @SerializedName("deviceId")
    String deviceId;

    @SerializedName("deviceName")
    String deviceName;

    @SerializedName("captchaResponse")
    String captchaResponse;

    public LoginRequestDto(String phoneNumber, String password, String captchaResponse) {
        this.phoneNumber = phoneNumber;
        // The same login string is sent under both the email and phoneNumber keys.
        this.phone2 = phoneNumber;
        this.password = password;
        this.deviceId = ApiHelper.getDeviceId();
        this.deviceName = ApiHelper.getDeviceModel();
        this.captchaResponse = captchaResponse;
    }
}
