package com.mirotra.customer.core.payment.network;

import com.mirotra.customer.core.payment.network.dtos.SbpResponseDto;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/** Payment gateway calls: a gateway's own form (by its full URL) and the SBP bank list. */
public interface CardstreamServicesApi {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> fields);

    @GET("Payments/GetSbpMembers")
    Call<SbpResponseDto> getSbpMembers(@Query("type") String type, @Query("source") String source, @Query("platform") String platform);
}
