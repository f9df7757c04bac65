package com.mirotra.customer.core.auth.network;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.CustomerSource;
import com.mirotra.customer.core.payment.models.CardDetails;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;

import java.util.Date;
import java.util.UUID;

import zm.b_2;
import zm.f_2;

/**
 * Each method returns a deferred stream; no request is sent until that stream is subscribed to.
 * Methods returning b_2 are built from an emitter, and those returning f_2 from a subscriber or
 * from a Call factory.
 */
public interface  AuthService {
    b_2 externalLogin2(String accessToken);
    f_2 getBindings2(String storeId);
    f_2 sendConfirmationCode2(AddContactDto dto);
    f_2 checkConfirmationRequestWithoutCode(String confirmationRequestId);
    f_2 forgotPasswordConfirmationType2(String phoneNumber,
                                             String email,
                                             ConfirmationTypeEnum confirmationType,
                                             UUID confirmationCodeVerifier,
                                             String captcha);
    b_2 forgotPassword2(String phoneNumber, String captcha);
    b_2 confirmForgotPassword2(String confirmationRequestId, String code, String password, String deviceId);
    b_2 refreshToken2(String refreshToken);
    /**
     * The parameter names differ from the implementation, which reads them as payment key, device
     * id and phone.
     */
    f_2 deleteBinding2(String bindingId, String storeId, String deviceId);
    b_2 externalRegister2(String email, String dateOfBirth, String externalToken);
    f_2 getCustomerInfo2(String phoneNumber,String captcha);
    f_2 createPaymentBinding2(CardDetails data, String deviceId, String successReturnUrl);
    b_2 register2(String firstName,
                            String lastName,
                            String phoneNumber,
                            String email,
                            String password,
                            Date dateOfBirth,
                            CustomerSource customerSource,
                            boolean notificationsEnabled,
                            String captcha);
    f_2 getPasswordConfirmationType2(String phoneNumber, String email, ConfirmationTypeEnum confirmationType, UUID confirmationCodeVerifier, String captcha);
    f_2 getPasswordBySms2(String phoneNumber, String captcha);
    b_2 logout2();
    f_2 getConfirmationOptions2(Integer customerId, String contactValue);
    b_2 login2(String phoneNumber, String password, String deviceId);
    f_2 removeAccount2();
}
