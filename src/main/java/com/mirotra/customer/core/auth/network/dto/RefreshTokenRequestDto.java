/*
 * Wraps a refresh token for sending and attaches the device id and model that ApiHelper returns
 * when the object is constructed.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import api.ApiHelper;

public class RefreshTokenRequestDto {

    @SerializedName("refreshToken")
    String refreshToken;

    @SerializedName("deviceId")
    String deviceId;

    @SerializedName("deviceName")
    String deviceName;

    public RefreshTokenRequestDto(String refreshToken) {
        this.refreshToken = refreshToken;
        this.deviceId = ApiHelper.getDeviceId();
        this.deviceName = ApiHelper.getDeviceModel();
    }
}
