/*
 * Declares the order and review endpoints as Retrofit calls, each returning an unexecuted Call
 * that the caller runs. Most order calls send two headers, Auth and Order. Adding an order to a
 * customer, cancelling payment, applying points, preferred settings, repeating an order and both
 * review calls send only Auth. Retrofit leaves out a query or header whose value is null, and a
 * null body makes it throw before sending.
 */
package com.mirotra.customer.core.order.network;

import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.AddOrderToCustomerDto;
import com.mirotra.customer.core.order.network.dtos.CreateOrderRequestDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;
import com.mirotra.customer.core.order.network.dtos.SavePaymentRequestDto;
import com.mirotra.customer.core.order.network.dtos.SyncOrderResponseDto;
import com.mirotra.customer.core.order.network.dtos.TryPayRequestDto;
import com.mirotra.customer.core.order.network.dtos.UpdatePaymentPropertiesDto;
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse;
import com.mirotra.customer.core.order.network.responses.PreferredOrderSettingsResponse;
import com.mirotra.customer.core.store.network.responses.GetAvailableFreeItemsResponse;

import ch.DeliveryDetailsResponse;

import hh.ApiResult;

import app.order.network.HistoryDetailedOrderResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderApi {

    /**
     * The reply wraps a Boolean in ValueWrapperDto inside PosBaseResponse; a null partialPaymentId
     * simply leaves that query out.
     */
    @GET("Orders/IsNewOrderPaid")
    Call<PosBaseResponse<ValueWrapperDto<Boolean>>> getPaidStatus(@Query("orderId") String orderId,
                                                                  @Query("storeId") String storeId,
                                                                  @Query("partialPaymentId") String partialPaymentId,
                                                                  @Header("Auth") String auth,
                                                                  @Header("Order") String order);

    /**
     * Yields a SyncOrderResponseDto, the same payload type that createOrUpdate returns.
     */
    @GET("Orders/GetSyncResponse")
    Call<PosBaseResponse<SyncOrderResponseDto>> getSyncResponse(@Query("orderId") String orderId,
                                                                @Header("Auth") String auth,
                                                                @Header("Order") String order);

    /**
     * Sends the whole order request as the body, and the reply carries a SyncOrderResponseDto just
     * like getSyncResponse.
     */
    @POST("Orders/CreateOrUpdate")
    Call<PosBaseResponse<SyncOrderResponseDto>> createOrUpdate(@Body CreateOrderRequestDto orderDto,
                                                          @Header("Auth")  String auth,
                                                          @Header("Order") String order);

    /**
     * Identified by order id alone; the reply is a plain PosBaseResponse with no typed payload.
     */
    @POST("Orders/CancelOrder")
    Call<PosBaseResponse> cancelOrder(@Query("orderId") String orderId,
                                      @Header("Auth")   String auth,
                                      @Header("Order")  String order);

    /**
     * Assign order to customer
     */
    @POST("Orders/AddOrderToCustomer")
    Call<PosBaseResponse> addOrderToCustomer(@Body AddOrderToCustomerDto request,
                                             @Header("Auth") String appId);

    /**
     * Unlike cancelPayment, this call also sends the Order header.
     */
    @POST("Orders/SavePayment")
    Call<PosBaseResponse> savePayment(@Body SavePaymentRequestDto dto,
                                      @Header("Auth") String appId,
                                      @Header("Order") String order);

    /**
     * Identified by both order id and store id, with no Order header.
     */
    @POST("Orders/CancelPayment")
    Call<PosBaseResponse> cancelPayment(@Query("orderId") String orderId,
                                        @Query("storeId") String storeId,
                                        @Header("Auth") String appId);

    /**
     * The Integer points value is written into the query as text, and null points leave the
     * parameter out.
     */
    @POST("Orders/ApplyPoints")
    Call<PosBaseResponse> applyPoints(@Query("orderId") String orderId,
                                      @Query("points")  Integer points,
                                      @Header("Auth")   String appId);

    /**
     * Looks up settings by store only, so neither an order id nor the Order header is sent.
     */
    @GET("Orders/GetPreferedOrderSettings")
    Call<PreferredOrderSettingsResponse> getPreferredOrderSettings(@Query("storeId") String storeId,
                                                                   @Header("Auth") String appId);

    /**
     * Answers with ApiResult rather than a PosBaseResponse wrapper, so callers read this reply
     * differently from the other payment calls.
     */
    @POST("Orders/TryPay")
    Call<ApiResult> tryPay(@Body TryPayRequestDto tryPayRequestDto,
                           @Header("Auth") String appId,
                           @Header("Order") String order);

    /**
     * Returns the resulting OrderDto inside PosBaseResponse.
     */
    @POST("Orders/RepeatOrder")
    Call<PosBaseResponse<OrderDto>> repeatOrder(@Body RepeatOrderDto requestBody,
                                                @Header("Auth") String appId);

    /**
     * Returns HistoryDetailedOrderResponse, the same type as checkout and updatePaymentProperties.
     */
    @GET("Orders/GetOrder")
    Call<HistoryDetailedOrderResponse> getOrderById(@Query("orderId") String orderId,
                                              @Header("Auth") String appId,
                                              @Header("Order") String order);

    @GET("Orders/GetOrderDeliveryDetails")
    Call<DeliveryDetailsResponse> getDeliveryDetails(@Query("orderId") String orderId,
                                                     @Header("Auth") String appId,
                                                     @Header("Order") String order);

    /**
     * Needs both order id and store id plus both headers.
     */
    @GET(value = "Orders/GetAvailableFreeItems")
    Call<GetAvailableFreeItemsResponse> getAvailableFreeItems(@Query("orderId") String orderId,
                                                              @Query("storeId") String storeId,
                                                              @Header("Auth") String auth,
                                                              @Header("Order") String order);


    /**
     * Review calls use the Reviews path but share this interface; adding a review sends only Auth.
     */
    @POST("Reviews/AddReview")
    Call<PosBaseResponse> addReview(@Body OrderReviewDto review, @Header("Auth") String appId);

    /**
     * Questions are chosen by store id and order type, the two values OrderReviewViewModel takes
     * from the loaded order.
     */
    @GET("Reviews/GetQuestions")
    Call<GetQuestionsResponse> getQuestions(@Query("storeId") String storeId,
                                            @Query("orderType") String orderType,
                                            @Header("Auth") String auth);

    /**
     * A POST with no body: the order id travels as a query parameter.
     */
    @POST("Orders/Checkout")
    Call<HistoryDetailedOrderResponse> checkout(@Query("orderId") String orderId,
                                                @Header("Auth") String appId,
                                                @Header("Order") String order);

    @POST("Orders/UpdatePaymentProperties")
    Call<HistoryDetailedOrderResponse> updatePaymentProperties(@Body UpdatePaymentPropertiesDto updatePaymentPropertiesDto,
                                                               @Header("Auth") String appId,
                                                               @Header("Order") String order);
}
