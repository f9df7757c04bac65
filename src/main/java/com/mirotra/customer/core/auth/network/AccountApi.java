/*
 * Retrofit declaration of the account, binding and profile-contact endpoints, each returning a
 * Call that the caller must execute or enqueue. AuthServiceImpl reaches this interface through
 * ApiManager.getAccountApi(), builds the request DTO and enqueues the Call. Paths are relative to
 * the base URL configured elsewhere. Methods that take an "Auth" header parameter send the
 * caller's token there. The others send none, so login, registration, password recovery, token
 * refresh and confirmation checks go out without it. The ForgotPassword and SendPasswordBySms
 * paths are each declared twice, with different body and response types, so one endpoint serves
 * two request shapes.
 */
package com.mirotra.customer.core.auth.network;

import com.mirotra.customer.core.auth.network.dto.CaptchaProtectedPhoneActionDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmForgotPasswordRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationOptionsRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto;
import com.mirotra.customer.core.auth.network.dto.CreateBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.DeleteBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalLoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalRegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.LoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.PasswordByOptionsRequest;
import com.mirotra.customer.core.auth.network.dto.RefreshTokenRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.CompleteBindingCreationDto;
import com.mirotra.customer.core.order.network.dtos.TryPayRequestDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;

import responses.ConfirmationOptionsResponse;
import responses.CustomerInfoResponse;
import responses.LoginResponse;
import responses.LogoutResponse;
import responses.RefreshResult;
import responses.RegisterResponse;

import hh.ApiResult;
import hh.BindingCallResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {
    //Payments
    @POST("Account/CreatePaymentProcessorBinding")
    Call<BindingCallResponse> createPaymentBinding(@Body CreateBindingRequestDto dto, @Header("Auth") String authToken);

    @POST("Account/DeletePaymentProcessorBinding")
    Call<PosBaseResponse> deleteBinding(@Body DeleteBindingRequestDto dto, @Header("Auth") String authToken);

    /**
     * storeId is sent as a query string parameter; Retrofit leaves out a query parameter whose
     * value is null.
     */
    @GET("Account/GetPaymentProcessorBindings")
    Call<GetPaymentProcessorBindingsResponse> getBindings(@Query("storeId") String storeId, @Header("Auth") String authToken);

    @POST("Account/StartBindingCreation")
    Call<ApiResult> startBindingCreation(@Body TryPayRequestDto dto, @Header("Auth") String authToken);

    @POST("Account/CompleteBindingCreation")
    Call<PosBaseResponse> completeBindingCreation(@Body CompleteBindingCreationDto dto, @Header("Auth") String authToken);

    /**
     * POST with no body: the device id travels in the query string and the token in the Auth
     * header.
     */
    @POST("Account/Logout")
    Call<LogoutResponse> logout(@Query("deviceId") String deviceId, @Header("Auth") String authToken);

    /**
     * Needs only the confirmation request id, no token; the response wraps a single Boolean in
     * ValueWrapperDto inside PosBaseResponse.
     */
    @GET("Account/CheckConfirmationRequestWithoutCode")
    Call<PosBaseResponse<ValueWrapperDto<Boolean>>> checkConfirmationRequestWithoutCode(@Query("confirmationRequestId") String confirmationRequestId);

    @POST("Account/GetCustomerInfo")
    Call<CustomerInfoResponse> getCustomerInfo(@Body CaptchaProtectedPhoneActionDto requestDto);

    @POST("Account/ExternalLogin")
    Call<LoginResponse> externalLogin(@Body ExternalLoginRequestDto request);

    @POST("Account/ExternalRegister")
    Call<RegisterResponse> externalRegister(@Body ExternalRegisterRequestDto request);

    @POST("Account/GetConfirmationOptions")
    Call<ConfirmationOptionsResponse> getConfirmationOptions(@Body ConfirmationOptionsRequestDto dto);

    /**
     * Same path as forgotPasswordConfirmationType. This form sends a phone number and captcha and
     * reads a raw PosBaseResponse.
     */
    @POST("Account/ForgotPassword")
    Call<PosBaseResponse> forgotPassword(@Body CaptchaProtectedPhoneActionDto request);

    /**
     * Same path as forgotPassword, but the body is PasswordByOptionsRequest. The response is typed
     * to carry a ConfirmationRequestDto.
     */
    @POST("Account/ForgotPassword")
    Call<PosBaseResponse<ConfirmationRequestDto>> forgotPasswordConfirmationType(@Body PasswordByOptionsRequest request);

    @POST("Account/ConfirmForgotPassword")
    Call<PosBaseResponse> confirmForgotPassword(@Body ConfirmForgotPasswordRequestDto request);

    /**
     * Same path as getPasswordConfirmationType. This form sends a phone number and captcha with no
     * confirmation options.
     */
    @POST("Account/SendPasswordBySms")
    Call<PosBaseResponse> getPasswordBySms(@Body CaptchaProtectedPhoneActionDto request);

    @POST("Account/SendPasswordBySms")
    Call<PosBaseResponse<ConfirmationRequestDto>> getPasswordConfirmationType(@Body PasswordByOptionsRequest request);

    @POST("Account/Login")
    Call<LoginResponse> login(@Body LoginRequestDto request);

    /**
     * Sends only the refresh token in the body; no Auth header is attached.
     */
    @POST("Account/RefreshToken")
    Call<RefreshResult> refreshToken(@Body RefreshTokenRequestDto request);

    @POST("Account/Register")
    Call<RegisterResponse> register(@Body RegisterRequestDto request);

    /**
     * The only endpoint here under the Profile path rather than Account; it still needs the Auth
     * token.
     */
    @POST("Profile/SendConfirmationCode")
    Call<PosBaseResponse<ConfirmationRequestDto>> sendConfirmationCode(@Body AddContactDto request, @Header("Auth") String authToken);

    /**
     * Like logout, a bodyless POST carrying the device id as a query parameter.
     */
    @POST("Account/RemoveAccount")
    Call<PosBaseResponse> removeAccount(@Query("deviceId") String deviceId, @Header("Auth") String authToken);
}
