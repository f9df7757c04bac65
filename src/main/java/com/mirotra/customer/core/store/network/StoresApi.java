/*
 * Retrofit interface: each method only builds a Call, which the caller then executes or enqueues,
 * and paths are relative to the Retrofit base URL. Endpoints that take an auth string send it in
 * the Auth header of that single request. Lookups of one item use GET with query parameters, while
 * requests with structured input post a DTO as the JSON body.
 */
package com.mirotra.customer.core.store.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.ReservationRequestDto;
import com.mirotra.customer.core.store.network.dtos.ChangeFavoriteRequestDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.GetReviewsRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetStoresRequestDto;
import com.mirotra.customer.core.store.network.dtos.GetVendingDeviceDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.responses.GetFilteredStoresResponse;
import com.mirotra.customer.core.store.network.responses.GetRefrigeratorDoorStateDto;
import com.mirotra.customer.core.store.network.responses.GetReservationsResponse;
import com.mirotra.customer.core.store.network.responses.GetReviewsResponse;

import java.util.Date;
import java.util.List;

import responses.VendingResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Stores, their menus, reviews and reservations, the tenant and its delivery zones, vending
 * devices. Favorites answer with the store list as it is after the change.
 */
public interface StoresApi {

    /**
     * Tenant looked up by its alias; no Auth header is declared here.
     */
    @GET("Stores/GetTenant")
    Call<PosBaseResponse<TenantFullDto>> getTenant(@Query("alias") String alias);

    /**
     * Posts the query snapshot in GetStoresRequestDto, so filters, sorting and paging travel in
     * the body rather than the URL.
     */
    @POST("Stores/GetFiltered")
    Call<GetFilteredStoresResponse> getFilteredStores(@Body GetStoresRequestDto request, @Header("Auth") String auth);

    /**
     * One store by id, wrapped in PosBaseResponse.
     */
    @GET("Stores/Get")
    Call<PosBaseResponse<StoreFullDto>> getStore(@Query("storeId") String storeId, @Header("Auth") String auth);

    /**
     * Returns the same response type as getFilteredStores.
     */
    @POST("Stores/AddToFavorite")
    Call<GetFilteredStoresResponse> addToFavorite(@Body ChangeFavoriteRequestDto request, @Header("Auth") String auth);

    /**
     * Mirror of addToFavorite with the same body and response types.
     */
    @POST("Stores/RemoveFromFavorite")
    Call<GetFilteredStoresResponse> removeFromFavorite(@Body ChangeFavoriteRequestDto request, @Header("Auth") String auth);

    /**
     * The menu as categories with their items; lastCheckDate lets the server skip an unchanged
     * menu.
     */
    @GET("Stores/GetMenu")
    Call<PosBaseResponse<List<MenuCategoryDto>>> getMenu2(@Query("storeId") String storeId,
                                                         @Query("lastCheckDate") String lastCheckDate,
                                                         @Query("language") String language,
                                                         @Header("Auth") String auth);

    /**
     * When the store's menu last changed.
     */
    @GET("Stores/GetMenuUpdated")
    Call<PosBaseResponse<Date>> getMenuUpdated(@Query("storeId") String storeId);

    /**
     * Zones come inside ListResponse.results, and CompactDeliveryZoneDto.toDeliveryZones can turn
     * them into DeliveryZoneDto objects.
     */
    @POST("Stores/GetTenantDeliveryZones")
    Call<PosBaseResponse<ListResponse<CompactDeliveryZoneDto>>> getTenantDeliveryZones(@Body TenantDeliveryZonesRequestDto request);

    /**
     * The store id goes in the query string, while skip and take travel in the body.
     */
    @POST("Reviews/GetStoreReviews")
    Call<GetReviewsResponse> getReviews(@Query("storeId") String storeId, @Body GetReviewsRequestDto request);

    /**
     * Reservation search posted as a ReservationRequestDto, with the Auth header.
     */
    @POST("Stores/GetReservations")
    Call<GetReservationsResponse> getReservations(@Body ReservationRequestDto request, @Header("Auth") String auth);

    /**
     * Door state of the device named by deviceId.
     */
    @GET("Vending/GetDoorState")
    Call<GetRefrigeratorDoorStateDto> doorStateRefrigerator(@Query("deviceId") String deviceId, @Header("Auth") String auth);

    /** The fridge's store (VendingResponse.result). */
    @GET("Vending/GetDevice")
    Call<VendingResponse> getVendingInfo(@Query("deviceId") String deviceId, @Header("Auth") String auth);

    /**
     * Uses the raw PosBaseResponse, so no result type is bound; the body names both the device and
     * the order.
     */
    @POST("Vending/Open")
    Call<PosBaseResponse> openRefrigerator(@Body GetVendingDeviceDto request, @Header("Auth") String auth);
}
