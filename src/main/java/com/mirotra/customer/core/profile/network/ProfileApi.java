/*
 * Declares the profile endpoints as a Retrofit service. Each method maps one path under Profile/
 * to an HTTP GET or POST and returns a Call that the caller must execute or enqueue. Request
 * bodies are dtos objects serialized by whatever converter the Retrofit instance was built with.
 * Scalar inputs go in the query string, and every method takes the session token as an Auth
 * header. Response types differ per endpoint, from the shared PosBaseResponse to address, vehicle,
 * history and avatar results.
 */
package com.mirotra.customer.core.profile.network;

import api.ApiResponse;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;
import com.mirotra.customer.core.profile.network.dtos.ConfirmContactDto;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.profile.network.dtos.SetPushTokenDto;
import com.mirotra.customer.core.profile.network.dtos.UpdateContactDto;

import app.order.network.OrderListPaginationResponse;
import responses.AddressResponse;
import profileresponses.AvatarUploadResponse;
import responses.ProfileResponse;
import profileresponses.ProfileUpdateResponse;
import profileresponses.VehicleResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import yl.y_2;

public interface ProfileApi {

    @GET("Profile/Get")
    Call<ProfileResponse> getProfile(@Header("Auth") String token);

    @POST("Profile/SetPushToken")
    Call<PosBaseResponse> setPushToken(@Body SetPushTokenDto pushTokenDto, @Header("Auth") String token);

    @POST("Profile/ConfirmContact")
    Call<PosBaseResponse> confirmContact(@Body ConfirmContactDto confirmContactDto, @Header("Auth") String authToken);

    /**
     * The birth date travels as a query parameter on a POST with no body, so the server receives
     * exactly the string the caller passes.
     */
    @POST("Profile/UpdateBirthDate")
    Call<PosBaseResponse> updateBirthDay(@Query("birthDate") String birthDay, @Header("Auth") String authToken);

    @POST("Profile/AddContact")
    Call<PosBaseResponse> addContact(@Body AddContactDto addContactDto, @Header("Auth") String authToken);

    @POST("Profile/UpdateContact")
    Call<PosBaseResponse> updateContact(@Body UpdateContactDto updateContactDto, @Header("Auth") String authToken);

    /**
     * Takes AddContactDto as its body, as do sendConfirmationCode and changeContactForLogin below,
     * so one contact object identifies the contact in all three calls.
     */
    @POST("Profile/DeleteContact")
    Call<ProfileUpdateResponse> deleteContact(@Body AddContactDto addContactDto, @Header("Auth") String authToken);

    @POST("Profile/SendConfirmationCode")
    Call<PosBaseResponse> sendConfirmationCode(@Body AddContactDto addContactDto, @Header("Auth") String authToken);

    @POST("Profile/ChangeContactForLogin")
    Call<PosBaseResponse> changeContactForLogin(@Body AddContactDto addContactDto, @Header("Auth") String authToken);

    /**
     * Offset and count are boxed Integers, and Retrofit drops a null query value, so passing null
     * leaves that parameter out of the request.
     */
    @GET("Profile/GetHistory")
    Call<OrderListPaginationResponse> getHistory(@Query("offset") Integer offset,
                                                 @Query("count") Integer count,
                                                 @Header("Auth") String authToken);

    @POST("Profile/AddAddress")
    Call<AddressResponse> addAddress(@Body ProfileAddressDto profileAddressDto, @Header("Auth") String authToken);

    @POST("Profile/UpdateAddress")
    Call<AddressResponse> updateAddress(@Body ProfileAddressDto profileAddressDto, @Header("Auth") String authToken);

    /**
     * Deletes by id in the query string, while contacts and vehicles are removed by posting the
     * whole object.
     */
    @POST("Profile/DeleteAddress")
    Call<PosBaseResponse> deleteAddress(@Query("addressId") String id, @Header("Auth") String authToken);

    @POST("Profile/Update")
    Call<ProfileUpdateResponse> updateProfile(@Body ProfileDto profileDto, @Header("Auth") String authToken);

    /**
     * Typed as an ApiResponse around a single CustomerVehicleDto, not around a list.
     */
    @GET("Profile/GetCustomerVehicles")
    Call<ApiResponse<CustomerVehicleDto>> getCustomerVehicles(@Header("Auth") String authToken);

    @POST("Profile/SaveCustomerVehicle")
    Call<VehicleResponse> saveCustomerVehicles(@Body CustomerVehicleDto customerVehicleDto, @Header("Auth") String authToken);

    @POST("Profile/DeleteCustomerVehicle")
    Call<VehicleResponse> deleteCustomerVehicles(@Body CustomerVehicleDto customerVehicleDto, @Header("Auth") String authToken);

    @Multipart
    @POST("Profile/UploadAvatar")
    Call<AvatarUploadResponse> uploadAvatar(@Part y_2.c_2 file, @Header("Auth") String authToken);

    /**
     * The only call here scoped by a tenantId query value; the points come back as an Integer
     * inside a ValueResponse.
     */
    @GET("Profile/GetPoints")
    Call<responses.ValueResponse<Integer>> getPoints(@Query("tenantId") String tenantId, @Header("Auth") String authToken);
}
