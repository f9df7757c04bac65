/*
 * Wraps a single push token, set by its constructor.
 */
package com.mirotra.customer.core.profile.network.dtos;

public class SetPushTokenDto {
    public String pushToken;

    public SetPushTokenDto(String pushToken) {
        this.pushToken = pushToken;
    }
}
