/*
 * An API key and app id pair sent by the server.
 */
package com.mirotra.customer.core.store.network.dtos;

public class CarrotQuestSettingsDto {
    public String apiKey;
    public String appId;
}
