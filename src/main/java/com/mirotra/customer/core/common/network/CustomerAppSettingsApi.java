/*
 * Retrofit declarations for two GET calls that fetch the global configuration and the tenant's app
 * settings.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.dtos.ConfigDto;
import com.mirotra.customer.core.common.network.dtos.CustomerAppSettingsDto;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The app's server-side settings.
 */
public interface CustomerAppSettingsApi {
    /**
     * Each answer comes wrapped in PosBaseResponse, which carries the server's error list beside
     * the data.
     */
    @GET("Global/GetConfig")
    Call<PosBaseResponse<ConfigDto>> getConfig();

    @GET("Global/GetCustomerAppSettings")
    Call<PosBaseResponse<CustomerAppSettingsDto>> getCustomerAppSettings();
}
