/*
 * Declares Retrofit endpoints for promos: a POST of filter criteria that returns a filtered promo
 * list, a GET of one promo's details by the promoId query parameter, and a GET of personal promos.
 * Each method sends its auth string in an Auth header and returns a Call that the caller must
 * execute or enqueue.
 */
package com.mirotra.customer.core.promo.network;

import com.mirotra.customer.core.promo.network.dto.GetFilteredPromoRequestDto;
import com.mirotra.customer.core.promo.network.responses.GetFilteredPromosResponse;
import com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import promo.PromoDetailsResponse;

public interface PromoApi {

    @POST("Promo/GetFiltered")
    Call<GetFilteredPromosResponse> getFilteredPromos(@Body GetFilteredPromoRequestDto requestBody, @Header("Auth") String auth);

    @GET("Promo/Get")
    Call<PromoDetailsResponse> getPromoDetails(@Query("promoId") String promoId, @Header("Auth") String auth);

    @GET("Promo/GetPersonal")
    Call<GetPersonalPromosResponse> getPersonalPromos(@Header("Auth") String auth);

}
