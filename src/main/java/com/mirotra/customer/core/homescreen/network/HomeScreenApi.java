/*
 * Declares, for Retrofit, four GET calls to the same Global/GetHomeScreenContent path. Each call
 * sends the Auth header, and they differ only in which of brandId, regionId and storeId are sent
 * as query parameters.
 */
package com.mirotra.customer.core.homescreen.network;

import com.mirotra.customer.core.homescreen.network.response.HomeScreenResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HomeScreenApi {

    @GET("Global/GetHomeScreenContent")
    Call<HomeScreenResponse> getHomeScreen(@Header("Auth") String authHeader);

    @GET("Global/GetHomeScreenContent")
    Call<HomeScreenResponse> getHomeScreen(
            @Query("brandId") String brandId,
            @Header("Auth") String authHeader);

    @GET("Global/GetHomeScreenContent")
    Call<HomeScreenResponse> getHomeScreen(
            @Query("regionId") String regionId,
            @Query("storeId") String storeId,
            @Header("Auth") String authHeader);

    @GET("Global/GetHomeScreenContent")
    Call<HomeScreenResponse> getHomeScreen(
            @Query("regionId") String regionId,
            @Query("storeId") String storeId,
            @Query("brandId") String brandId,
            @Header("Auth") String authHeader);
}
