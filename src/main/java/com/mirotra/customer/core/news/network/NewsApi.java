package com.mirotra.customer.core.news.network;

import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;
import com.mirotra.customer.core.news.network.responses.GetNewsResponse;

import api.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * News endpoints; every call sends the caller's token in the "Auth" header.
 */
public interface NewsApi {

    /**
     * Newest first; skip and take page the list, count asks for the total.
     */
    @GET("News/GetList")
    Call<GetNewsResponse> getNews(@Query("skip") int skip, @Query("take") int take, @Query("count") boolean count, @Header("Auth") String auth);

    @GET("News/Get")
    Call<ApiResponse<NewsDetailsDto>> getNewsDetails(@Query("newsId") String newsId, @Header("Auth") String auth);
}
