/*
 * Builds the body of an external-provider login. It pairs the given verify token with the device
 * id and model that ApiHelper returns when the object is created, and externalProvider defaults to
 * 1.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import api.ApiHelper;

public class ExternalLoginRequestDto {

    @SerializedName("externalProvider")
    Integer externalProvider = 1;

    @SerializedName("verifyToken")
    String verifyToken;

    @SerializedName("deviceId")
    String deviceId;

    @SerializedName("deviceName")
    String deviceName;

    public ExternalLoginRequestDto(String verifyToken) {
        this.verifyToken = verifyToken;
        this.deviceId = ApiHelper.getDeviceId();
        this.deviceName = ApiHelper.getDeviceModel();
    }
}
