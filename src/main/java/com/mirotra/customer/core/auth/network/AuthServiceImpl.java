/*
 * Turns each AccountApi request into a b_2 or f_2 value by passing a lambda to b_2.b, f_2.c or
 * ApiCallback.toObservable. The public method returns without making the HTTP call itself; the
 * call is built and enqueued when that lambda runs. Emitter-based helpers take an h_2 and send a
 * success through onNext followed by c, and a failure through onError. Subscriber-based helpers
 * take a g_2 and route success to e and failure to d. Login and both registration paths also
 * record Analytics events. Authenticated requests read PosAccount.getToken() each time a call is
 * built.
 */
package com.mirotra.customer.core.auth.network;

import com.mirotra.customer.core.auth.network.dto.CaptchaProtectedPhoneActionDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmForgotPasswordRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationOptionsRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.CreateBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.CustomerSource;
import com.mirotra.customer.core.auth.network.dto.DeleteBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalLoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalRegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.LoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.PasswordByOptionsRequest;
import com.mirotra.customer.core.auth.network.dto.RefreshTokenRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.errors.InvalidLoginResponseError;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.payment.models.CardDetails;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;

import api.ApiCallback;
import api.ApiHelper;

import java.util.Date;
import java.util.UUID;

import responses.LoginResponse;
import responses.LogoutResponse;
import responses.RefreshResult;
import responses.RegisterResponse;

import retrofit2.Call;

import analytics.Analytics;

import zm.h_2;
import zm.b_2;
import zm.g_2;
import zm.f_2;

public class AuthServiceImpl implements AuthService {

    /**
     * Runs inside the supplier given to ApiCallback.toObservable. A Retrofit Call can be executed
     * only once, so this builds a new Call each time the supplier is invoked.
     */
    private static Call createCheckConfirmationCall(String confirmationId) {
        return ApiManager.getAccountApi().checkConfirmationRequestWithoutCode(confirmationId);
    }

    /**
     * Same body as emitForgotPassword, emitLogout, emitRefreshToken and emitExternalLogin; they
     * differ only in the response type they accept.
     */
    private static void emitResponse(h_2 emitter, PosBaseResponse response) {
        emitter.onNext(response);
        emitter.c();
    }

    /**
     * The DTO gets phoneNumber, code, password and deviceId in that order. A success goes through
     * emitResponse and a failure straight to onError.
     */
    private static void confirmForgotPasswordRequest(String phoneNumber, String code, String password, String deviceId, h_2 emitter) {
        ApiManager.getAccountApi()
                .confirmForgotPassword(new ConfirmForgotPasswordRequestDto(phoneNumber, code, password, deviceId))
                .enqueue(new ApiCallback<>(response -> emitResponse(emitter, response),
                        emitter::onError));
    }

    /**
     * The token is read when the Call is built, so a token replaced in PosAccount takes effect at
     * the next build.
     */
    private static Call createPaymentBindingCall(CardDetails data, String deviceId, String successReturnUrl) {
        return ApiManager.getAccountApi().createPaymentBinding(new CreateBindingRequestDto(data, deviceId, successReturnUrl), PosAccount.getToken());
    }

    private static Call deleteBindingCall(String paymentKey, String deviceId, String phone) {
        return ApiManager.getAccountApi().deleteBinding(new DeleteBindingRequestDto(paymentKey, deviceId, phone), PosAccount.getToken());
    }

    /**
     * Forwards the response without checking isSuccess or recording analytics, unlike
     * emitLoginResult.
     */
    private static void emitExternalLogin(h_2 emitter, LoginResponse response) {
        emitter.onNext(response);
        emitter.c();
    }

    private static void externalLoginRequest(String authToken, h_2 emitter) {
        ApiManager.getAccountApi()
                .externalLogin(new ExternalLoginRequestDto(authToken))
                .enqueue(new ApiCallback<>(response -> emitExternalLogin(emitter, response),
                        emitter::onError));
    }

    /**
     * Records a registration under AuthMethod.FACEBOOK before emitting, and only on the success
     * path; a failure reaches onError with no analytics.
     */
    private static void emitExternalRegister(h_2 emitter, RegisterResponse response) {
        Analytics.trackRegistration(Analytics.AuthMethod.FACEBOOK);
        emitter.onNext(response);
        emitter.c();
    }

    private static void externalRegisterRequest(String email, String dateOfBirth, String externalToken, h_2 emitter) {
        ApiManager.getAccountApi()
                .externalRegister(new ExternalRegisterRequestDto(email, dateOfBirth, externalToken))
                .enqueue(new ApiCallback<>(response -> emitExternalRegister(emitter, response),
                        emitter::onError));
    }

    /**
     * g_2 form: ApiCallback passes the typed response to subscriber.e and a failure to
     * subscriber.d.
     */
    private static void forgotPasswordConfirmationTypeRequest(PasswordByOptionsRequest passwordRequest, g_2 subscriber) {
        ApiManager.getAccountApi()
                .forgotPasswordConfirmationType(passwordRequest)
                .enqueue(new ApiCallback<>(subscriber::e,
                        subscriber::d));
    }

    private static void emitForgotPassword(h_2 emitter, PosBaseResponse response) {
        emitter.onNext(response);
        emitter.c();
    }

    private static void forgotPasswordRequest(String phoneNumber, String captcha, h_2 emitter) {
        ApiManager.getAccountApi().forgotPassword(new CaptchaProtectedPhoneActionDto(phoneNumber, captcha))
                .enqueue(new ApiCallback<>(response -> emitForgotPassword(emitter, response), emitter::onError));
    }

    /**
     * Sends the token with the request; the argument goes into the storeId query parameter of
     * getBindings.
     */
    private static Call getBindingsCall(String deviceId) {
        return ApiManager.getAccountApi().getBindings(deviceId, PosAccount.getToken());
    }

    /**
     * Not static because it hands this instance to ConfirmationOptionsCallback. That callback is
     * used instead of ApiCallback, so a non-2xx status reaches d as a Throwable naming the code.
     */
    private void getConfirmationOptionsRequest(Integer customerId, String contactValue, g_2 subscriber) {
        ApiManager.getAccountApi()
                .getConfirmationOptions(new ConfirmationOptionsRequestDto(customerId, contactValue))
                .enqueue(new ConfirmationOptionsCallback(this, subscriber));
    }

    private static Call getCustomerInfoCall(String phoneNumber, String captcha) {
        return ApiManager.getAccountApi().getCustomerInfo(
                new CaptchaProtectedPhoneActionDto(phoneNumber, captcha));
    }

    private static Call getPasswordBySmsCall(String phoneNumber, String captcha) {
        return ApiManager.getAccountApi().getPasswordBySms(
                new CaptchaProtectedPhoneActionDto(phoneNumber, captcha));
    }

    private static void getPasswordConfirmationTypeRequest(PasswordByOptionsRequest passwordRequest, g_2 subscriber) {
        ApiManager.getAccountApi()
                .getPasswordConfirmationType(passwordRequest)
                .enqueue(new ApiCallback<>(subscriber::e,
                        subscriber::d));
    }

    /**
     * A response can arrive on the success path yet carry isSuccess false. For example, a body
     * reporting failure records trackLogin(false) and emits InvalidLoginResponseError to onError,
     * with no onNext or c.
     */
    private static void emitLoginResult(h_2 emitter, LoginResponse response) {
        if (response.isSuccess()) {
            Analytics.trackLogin(true);
            emitter.onNext(response);
            emitter.c();
        } else {
            Analytics.trackLogin(false);
            emitter.onError(new InvalidLoginResponseError());
        }
    }

    /**
     * A failure reported by ApiCallback also counts as a failed login in Analytics before it is
     * forwarded.
     */
    private static void emitLoginError(h_2 emitter, Throwable t) {
        Analytics.trackLogin(false);
        emitter.onError(t);
    }

    private static void loginRequest(String phoneNumber, String password, String deviceId, h_2 emitter) {
        ApiManager.getAccountApi().login(new LoginRequestDto(phoneNumber, password, deviceId))
                .enqueue(new ApiCallback<>(response -> emitLoginResult(emitter, response),
                        t -> emitLoginError(emitter, t)));
    }

    private static void emitLogout(h_2 emitter, LogoutResponse response) {
        emitter.onNext(response);
        emitter.c();
    }

    /**
     * Device id and token are read when the request is sent, so logout2 needs no arguments.
     */
    private static void logoutRequest(h_2 emitter) {
        ApiManager.getAccountApi().logout(ApiHelper.getDeviceId(), PosAccount.getToken())
                .enqueue(new ApiCallback<>(response -> emitLogout(emitter, response), emitter::onError));
    }

    private static void emitRefreshToken(h_2 emitter, RefreshResult response) {
        emitter.onNext(response);
        emitter.c();
    }

    /**
     * Only the refresh token is sent; no Auth header is attached.
     */
    private static void refreshTokenRequest(String refreshToken, h_2 emitter) {
        ApiManager.getAccountApi().refreshToken(new RefreshTokenRequestDto(refreshToken)).enqueue(new ApiCallback<>(response -> emitRefreshToken(emitter, response), emitter::onError));
    }

    /**
     * The seventh RegisterRequestDto argument, between dateOfBirth and customerSource, is always
     * null here.
     */
    private static void registerRequest(String firstName, String lastName, String phoneNumber, String email, String password, Date dateOfBirth, CustomerSource customerSource, boolean notificationsEnabled, String captcha, h_2 emitter) {
        ApiManager.getAccountApi()
                .register(new RegisterRequestDto(firstName, lastName, phoneNumber, email, password, dateOfBirth, null, customerSource, notificationsEnabled, captcha))
                .enqueue(new ApiCallback<>(response -> emitRegister(emitter, response),
                        emitter::onError));
    }

    /**
     * Records a registration under AuthMethod.PHONE, in contrast with the FACEBOOK method used by
     * emitExternalRegister.
     */
    private static void emitRegister(h_2 emitter, RegisterResponse response) {
        Analytics.trackRegistration(Analytics.AuthMethod.PHONE);
        emitter.onNext(response);
        emitter.c();
    }

    private static void removeAccountRequest(g_2 subscriber) {
        ApiManager.getAccountApi().removeAccount(ApiHelper.getDeviceId(), PosAccount.getToken()).enqueue(new ApiCallback<>(subscriber::e, subscriber::d));
    }

    /**
     * The caller's AddContactDto is sent as given, together with the current token.
     */
    private static void sendConfirmationCodeRequest(AddContactDto request, g_2 subscriber) {
        ApiManager.getAccountApi().sendConfirmationCode(request, PosAccount.getToken()).enqueue(new ApiCallback<>(subscriber::e, subscriber::d));
    }

    @Override
    public b_2 externalLogin2(String accessToken) {
        return b_2.b(emitter -> externalLoginRequest(accessToken, emitter));
    }

    @Override
    public b_2 forgotPassword2(String phoneNumber, String captcha) {
        return b_2.b(emitter -> forgotPasswordRequest(phoneNumber, captcha, emitter));
    }

    @Override
    public f_2 sendConfirmationCode2(AddContactDto dto) {
        // f_2.c receives a lambda over a g_2 subscriber, matching the subscriber-based helper it
        // calls.
        return f_2.c(subscriber -> sendConfirmationCodeRequest(dto, subscriber));
    }

    @Override
    public f_2 checkConfirmationRequestWithoutCode(String confirmationRequestId) {
        // The supplier defers Call creation to ApiCallback.toObservable, as with the other
        // toObservable-based methods.
        return ApiCallback.toObservable(() -> createCheckConfirmationCall(confirmationRequestId));
    }

    @Override
    public f_2 forgotPasswordConfirmationType2(String phoneNumber, String email, ConfirmationTypeEnum confirmationType, UUID confirmationCodeVerifier, String captcha) {
        // The request object is built once, when this method is called. Every run of the lambda
        // reuses it, while the Call is made fresh inside the helper.
        PasswordByOptionsRequest passwordRequest = new PasswordByOptionsRequest(phoneNumber, email, confirmationType, confirmationCodeVerifier, captcha);
        return f_2.c(subscriber -> forgotPasswordConfirmationTypeRequest(passwordRequest, subscriber));
    }

    @Override
    public f_2 getBindings2(String deviceId) {
        return ApiCallback.toObservable(() -> getBindingsCall(deviceId));
    }

    /** The card store's name for getBindings2. */
    public f_2 getPaymentProcessorBindings(String storeId) {
        return getBindings2(storeId);
    }

    @Override
    public b_2 confirmForgotPassword2(String phoneNumber, String code, String password, String deviceId) {
        return b_2.b(emitter -> confirmForgotPasswordRequest(phoneNumber, code, password, deviceId, emitter));
    }

    @Override
    public b_2 refreshToken2(String refreshToken) {
        return b_2.b(emitter -> refreshTokenRequest(refreshToken, emitter));
    }

    @Override
    public f_2 deleteBinding2(String paymentKey, String deviceId, String phone) {
        return ApiCallback.toObservable(() -> deleteBindingCall(paymentKey, deviceId, phone));
    }

    @Override
    public b_2 externalRegister2(String email, String dateOfBirth, String externalToken) {
        return b_2.b(emitter -> externalRegisterRequest(email, dateOfBirth, externalToken, emitter));
    }

    @Override
    public f_2 getCustomerInfo2(String phoneNumber, String captcha) {
        return ApiCallback.toObservable(() -> getCustomerInfoCall(phoneNumber,captcha));
    }

    @Override
    public f_2 createPaymentBinding2(CardDetails data, String deviceId, String successReturnUrl) {
        return ApiCallback.toObservable(() -> createPaymentBindingCall(data, deviceId, successReturnUrl));
    }

    @Override
    public b_2 register2(String firstName, String lastName, String phoneNumber, String email, String password, Date dateOfBirth, CustomerSource customerSource, boolean notificationsEnabled, String captcha) {
        // Passes the nine values on in the same order that RegisterRequestDto receives them in
        // registerRequest.
        return b_2.b(emitter -> registerRequest(firstName,lastName,phoneNumber,email,password,dateOfBirth,customerSource,notificationsEnabled,captcha,emitter));
    }

    @Override
    public f_2 getPasswordConfirmationType2(String phoneNumber, String email, ConfirmationTypeEnum confirmationType, UUID confirmationCodeVerifier, String captcha) {
        // As in forgotPasswordConfirmationType2, the request is built eagerly and shared by each
        // run of the lambda; only the endpoint differs.
        PasswordByOptionsRequest passwordRequest = new PasswordByOptionsRequest(phoneNumber, email, confirmationType, confirmationCodeVerifier, captcha);
        return f_2.c(subscriber -> getPasswordConfirmationTypeRequest(passwordRequest, subscriber));
    }

    @Override
    public f_2 getPasswordBySms2(String phoneNumber, String captcha) {
        return ApiCallback.toObservable(() -> getPasswordBySmsCall(phoneNumber, captcha));
    }

    @Override
    public b_2 logout2() {
        return b_2.b(emitter -> logoutRequest(emitter));
    }

    @Override
    public f_2 getConfirmationOptions2(Integer customerId, String contactValue) {
        // Delegates to the instance method, which is why this lambda captures this.
        return f_2.c(subscriber -> getConfirmationOptionsRequest(customerId, contactValue, subscriber));
    }

    @Override
    public b_2 login2(String phoneNumber, String password, String deviceId) {
        return b_2.b(emitter -> loginRequest(phoneNumber, password, deviceId, emitter));
    }

    @Override
    public f_2 removeAccount2() {
        // The method reference fits because removeAccountRequest takes only the subscriber; device
        // id and token are read inside it.
        return f_2.c(AuthServiceImpl::removeAccountRequest);
    }
}
