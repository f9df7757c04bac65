package com.mirotra.customer.core.messages.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.messages.network.dto.GetMessagesRequestDto;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.SetEventsReadDto;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;

import api.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The customer's message inbox (server events); every call sends the token in the "Auth" header.
 */
public interface MessagesApi {

    /**
     * Filters, sorting and paging travel in the JSON body.
     */
    @POST("Events/GetFiltered")
    Call<GetMessagesResponse> getFilteredMessages(@Body GetMessagesRequestDto request, @Header("Auth") String auth);

    @GET("Events/Get")
    Call<ApiResponse<MessageDto>> getMessage(@Query("eventId") String eventId, @Header("Auth") String auth);

    @POST("Events/SetRead")
    Call<PosBaseResponse> setEventsRead(@Body SetEventsReadDto request, @Header("Auth") String auth);
}
