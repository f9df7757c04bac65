/*
 * Contract for account operations that returns each request as a b_2 or f_2 value instead of a
 * Retrofit Call. AuthServiceImpl implements every abstract method. The default methods only
 * forward to those abstract methods under the names callers use, sometimes in a different argument
 * order. So a change to any abstract signature must also be checked against the default methods
 * that forward to it.
 */
package com.mirotra.customer.core.auth.network;

import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.CustomerSource;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.payment.models.CardDetails;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;

import java.util.Date;
import java.util.UUID;

import responses.ConfirmationOptionsResponse;
import responses.LoginResponse;

import zm.b_2;
import zm.f_2;

public interface  AuthService {
    /**
     * The implementation wraps the token in ExternalLoginRequestDto and posts it to
     * Account/ExternalLogin.
     */
    b_2 externalLogin2(String accessToken);
    f_2 getBindings2(String storeId);
    f_2<PosBaseResponse<ConfirmationRequestDto>> sendConfirmationCode2(AddContactDto dto);
    f_2<PosBaseResponse<ValueWrapperDto<Boolean>>> checkConfirmationRequestWithoutCode(String confirmationRequestId);
    /**
     * The implementation packs all five values into one PasswordByOptionsRequest and posts it to
     * Account/ForgotPassword.
     */
    f_2<PosBaseResponse<ConfirmationRequestDto>> forgotPasswordConfirmationType2(String phoneNumber,
                                             String email,
                                             ConfirmationTypeEnum confirmationType,
                                             UUID confirmationCodeVerifier,
                                             String captcha);
    /**
     * Posts a phone number and captcha to the same ForgotPassword path as
     * forgotPasswordConfirmationType2.
     */
    b_2 forgotPassword2(String phoneNumber, String captcha);
    /**
     * The four values go into ConfirmForgotPasswordRequestDto in the order given.
     */
    b_2<PosBaseResponse> confirmForgotPassword2(String confirmationRequestId, String code, String password, String deviceId);
    /**
     * Returns a raw b_2. The default refreshToken below casts it unchecked to b_2<RefreshResult>,
     * so a wrong element type fails only where a value is read as RefreshResult.
     */
    b_2 refreshToken2(String refreshToken);
    /** Trades the refresh token for new tokens (RefreshResult). */
    @SuppressWarnings("unchecked")
    default b_2<responses.RefreshResult> refreshToken(String refreshToken) { return (b_2<responses.RefreshResult>) refreshToken2(refreshToken); }
    f_2 deleteBinding2(String bindingId, String storeId, String deviceId);
    /**
     * dateOfBirth is a String here, while register2 takes a Date.
     */
    b_2 externalRegister2(String email, String dateOfBirth, String externalToken);
    f_2 getCustomerInfo2(String phoneNumber,String captcha);
    /**
     * The implementation attaches the token from PosAccount.getToken() when the request is built.
     */
    f_2 createPaymentBinding2(CardDetails data, String deviceId, String successReturnUrl);
    /**
     * All nine values go to RegisterRequestDto in this positional order, so callers must keep it.
     */
    b_2 register2(String firstName,
                            String lastName,
                            String phoneNumber,
                            String email,
                            String password,
                            Date dateOfBirth,
                            CustomerSource customerSource,
                            boolean notificationsEnabled,
                            String captcha);
    f_2<PosBaseResponse<ConfirmationRequestDto>> getPasswordConfirmationType2(String phoneNumber, String email, ConfirmationTypeEnum confirmationType, UUID confirmationCodeVerifier, String captcha);
    f_2<PosBaseResponse> getPasswordBySms2(String phoneNumber, String captcha);
    /**
     * Takes no arguments: the implementation reads the device id from ApiHelper and the token from
     * PosAccount.
     */
    b_2 logout2();
    f_2<ConfirmationOptionsResponse> getConfirmationOptions2(Integer customerId, String contactValue);
    b_2<LoginResponse> login2(String phoneNumber, String password, String deviceId);
    /**
     * The implementation reads the device id and token itself, like logout2.
     */
    f_2 removeAccount2();

    // The names the callers use (presenter, captcha flows, dialogs, profile) for the calls above.
    default f_2 getCustomerInfo(String phoneNumber, String captcha) { return getCustomerInfo2(phoneNumber, captcha); }
    default b_2 verifyCode(String externalToken, String phoneNumber, String email) { return externalRegister2(email, phoneNumber, externalToken); }
    default b_2 authorizeWithToken(String externalToken) { return externalLogin2(externalToken); }
    default b_2 authorizeWithPassword(String phoneNumber, String password, String captcha) { return login2(phoneNumber, password, captcha); }
    default b_2 resetPassword(String phoneNumber, String code, String password, String deviceId) { return confirmForgotPassword2(phoneNumber, code, password, deviceId); }
    /**
     * Takes email and password first but passes them on in register2's order. For example,
     * register("a@b", "pw", "+1", "Ann", "Lee", …) reaches register2 as ("Ann", "Lee", "+1",
     * "a@b", "pw", …).
     */
    default b_2 register(String email, String password, String phoneNumber, String firstName, String lastName, Date dateOfBirth, CustomerSource customerSource, boolean notificationsEnabled, String captcha) { return register2(firstName, lastName, phoneNumber, email, password, dateOfBirth, customerSource, notificationsEnabled, captcha); }
    default f_2<ConfirmationOptionsResponse> getConfirmationOptions(Integer customerId, String contactValue) { return getConfirmationOptions2(customerId, contactValue); }
    /**
     * submitRegistration and requestSmsCode both forward to getPasswordBySms2 and differ only in
     * declared return type.
     */
    default f_2 submitRegistration(String phoneNumber, String captcha) { return getPasswordBySms2(phoneNumber, captcha); }
    default f_2<PosBaseResponse> requestSmsCode(String phoneNumber, String captcha) { return getPasswordBySms2(phoneNumber, captcha); }
    /**
     * Goes to the ForgotPassword path via forgotPasswordConfirmationType2. requestCodeConfirmation
     * below goes to SendPasswordBySms with the same arguments.
     */
    default f_2 requestConfirmation(String phoneNumber, String captcha, ConfirmationTypeEnum type, UUID verifier, String language) { return forgotPasswordConfirmationType2(phoneNumber, captcha, type, verifier, language); }
    default f_2 requestCodeConfirmation(String phoneNumber, String captcha, ConfirmationTypeEnum type, UUID verifier, String language) { return getPasswordConfirmationType2(phoneNumber, captcha, type, verifier, language); }
    default f_2 deleteAccount() { return removeAccount2(); }
    default f_2 getBindingsRequest(String storeId) { return getBindings2(storeId); }
}
