/*
 * Retrofit interface for Google's reverse geocoder.
 */
package com.mirotra.customer.core.common.location.network;

import com.mirotra.customer.core.common.location.network.responses.GoogleReverseGeocoderResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Google's reverse geocoder, called with its full URL.
 */
public interface GoogleServicesApi {
    /**
     * An absolute URL overrides the Retrofit base URL, so this works with any base. latlng is sent
     * as the "lat,lng" pair.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Call<GoogleReverseGeocoderResponse> getReverseGeocoder(@Query("latlng") String latLng, @Query("key") String apiKey);
}
