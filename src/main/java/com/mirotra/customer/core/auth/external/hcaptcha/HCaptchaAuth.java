package com.mirotra.customer.core.auth.external.hcaptcha;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import schedulers.Schedulers2;

import com.hcaptcha.sdk.HCaptcha;
import com.hcaptcha.sdk.HCaptchaConfig;
import com.hcaptcha.sdk.HCaptchaException;
import com.hcaptcha.sdk.HCaptchaSize;
import com.hcaptcha.sdk.HCaptchaTheme;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.CustomerSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.utils.InfoValueHolder;

import callbacks.Callback2;

import contacts.ContactAction;

import auth.AuthPresenter;

import captcha.HCaptchaError;
import captcha.HCaptchaResponse;

import java.util.Date;
import java.util.UUID;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import reactive.RxSingle;

/**
 * Runs an invisible hCaptcha check before each auth or profile request and hands the resulting
 * token to that request. Each public entry point registers its listeners first and only then calls
 * setup and verify, so a result cannot arrive before a listener is attached.
 */
public final class HCaptchaAuth {
    private static final String TAG = "hCaptcha";
    public static final int DEFAULT_CODE = 0;

    public static final HCaptchaAuth instance = new HCaptchaAuth();

    private HCaptchaAuth() {
    }

    /**
     * With mocking enabled the site key comes from local app settings, otherwise from the injected
     * captcha settings; a null key fails the checkNotNull here, before any client is set up.
     */
    private String getSiteKey() {
        String siteKey;
        if (ApiManager.isMockEnabled()) {
            siteKey = AppSettings.getCaptchaApiKey();
            Intrinsics.checkNotNull(siteKey);
        } else {
            siteKey = Application.getComponent().getCaptchaSettings().getApiKey();
            Intrinsics.checkNotNull(siteKey);
        }
        return siteKey;
    }

    /**
     * The activity is cast to FragmentActivity, so a plain Activity throws ClassCastException
     * here. On success the token goes to presenter.resendCode.
     */
    public static final void verifyForPresenter(Activity activity, AuthPresenter presenter, String phone) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNull(activity);
        HCaptcha client = HCaptcha.getClient((FragmentActivity)activity);
        client.addOnSuccessListener(r -> onCaptchaTokenForPresenter(presenter, activity, phone, r))
                .addOnFailureListener(exception -> handleLoginCaptchaError(activity, exception));

        client
                .setup(instance.createConfig(activity, instance.getSiteKey()))
                .verifyWithHCaptcha();
    }

    private static final void onCaptchaTokenForPresenter(AuthPresenter presenter, Activity activity, String phone, HCaptchaResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "$presenter");
        Intrinsics.checkNotNullParameter(response, "response");
        // hCaptcha Token
        String captchaResponse = response.getToken();
        presenter.resendCode(activity, phone, captchaResponse);
    }

    /**
     * Every failure is logged, but only a closed challenge navigates back; other errors leave the
     * screen as it is, with no retry.
     */
    private static final void handleLoginCaptchaError(Activity activity, HCaptchaException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // hCaptcha Error
        HCaptchaError error = exception.getHCaptchaError();
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (error == HCaptchaError.CHALLENGE_CLOSED) {
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Needs a non-null confirmation type, device id and language even when a presenter is given,
     * though those values are then only used on the presenter-less path.
     */
    public static final void sendConfirmation(FragmentActivity activity, AuthPresenter presenter, String phone, ConfirmationTypeEnum confirmationType, UUID deviceId, String language) {
        Intrinsics.checkNotNullParameter(confirmationType, "confirmationType");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNull(activity);
        HCaptcha client = HCaptcha.getClient(activity);
        client.addOnSuccessListener(r -> requestConfirmation(presenter, activity, phone, confirmationType, deviceId, language, r))
                .addOnFailureListener(exception -> handleConfirmationCaptchaError(activity, exception));

        client
                .setup(instance.createConfig(activity, instance.getSiteKey()))
                .verifyWithHCaptcha();
    }

    private static final void requestConfirmation(AuthPresenter presenter, FragmentActivity activity, String phone, ConfirmationTypeEnum confirmationType, UUID deviceId, String language, HCaptchaResponse response) {
        Intrinsics.checkNotNullParameter(confirmationType, "$confirmationType");
        Intrinsics.checkNotNullParameter(deviceId, "$deviceId");
        Intrinsics.checkNotNullParameter(language, "$language");
        Intrinsics.checkNotNullParameter(response, "response");
        // hCaptcha Token
        String captchaResponse = response.getToken();

        // With a presenter, only phone and token are passed on and the type, device id and
        // language are dropped; without one, the request goes straight to the auth service and its
        // response is ignored, with errors only logged.
        if (presenter != null) {
            presenter.resendCode(activity, phone, captchaResponse);
        } else {
            RxSingle singleResponse = Application.getComponent().getAuthService()
                    .requestConfirmation(phone, captchaResponse, confirmationType, deviceId, language);
            singleResponse.subscribe(o -> ConfirmationRequestNoOpCallback.instance.invoke(o),
                    e -> Logger.error((Throwable) e));
        }
    }

    private static final void handleConfirmationCaptchaError(FragmentActivity activity, HCaptchaException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // hCaptcha Error
        HCaptchaError error = exception.getHCaptchaError();
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (error == HCaptchaError.CHALLENGE_CLOSED) {
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * On success the token goes to presenter.register; without a presenter only phone and token
     * are submitted, so the password is not sent.
     */
    public static final void submitWithCaptcha(FragmentActivity activity, AuthPresenter presenter, String phone, String password) {
        Intrinsics.checkNotNull(activity);
        HCaptcha client = HCaptcha.getClient(activity);
        client.addOnSuccessListener(r -> requestWithToken(presenter, activity, phone, password, r))
                .addOnFailureListener(exception -> handleSubmitCaptchaError(activity, exception));

        client
                .setup(instance.createConfig(activity, instance.getSiteKey()))
                .verifyWithHCaptcha();
    }

    private static final void requestWithToken(AuthPresenter presenter, FragmentActivity activity, String phone, String password, HCaptchaResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // hCaptcha Token
        String captchaResponse = response.getToken();

        // Without a presenter the registration response is discarded through a no-op callback and
        // errors are only logged.
        if (presenter != null) {
            presenter.register(activity, phone, password, captchaResponse);
        } else {
            RxSingle singleSubmit = Application.getComponent().getAuthService().submitRegistration(phone, captchaResponse);
            singleSubmit.subscribe(o -> RawResponseNoOpCallback.instance.invoke(o),
                    e -> Logger.error((Throwable) e));
        }
    }

    private static final void handleSubmitCaptchaError(FragmentActivity activity, HCaptchaException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // hCaptcha Error
        HCaptchaError error = exception.getHCaptchaError();
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (error == HCaptchaError.CHALLENGE_CLOSED) {
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Despite the confirmation arguments, a non-null presenter gets register with phone, password
     * and token, just as in submitWithCaptcha.
     */
    public static final void sendCodeConfirmation(FragmentActivity activity, AuthPresenter presenter, String phone, String password, ConfirmationTypeEnum confirmationType, UUID deviceId, String language) {
        Intrinsics.checkNotNullParameter(confirmationType, "confirmationType");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNull(activity);
        HCaptcha client = HCaptcha.getClient(activity);
        client.addOnSuccessListener(response -> requestCodeConfirmation(presenter, activity, phone, password, confirmationType, deviceId, language, response))
                .addOnFailureListener(exception -> handleCodeCaptchaError(activity, exception));

        client
                .setup(instance.createConfig(activity, instance.getSiteKey()))
                .verifyWithHCaptcha();
    }

    private static final void requestCodeConfirmation(AuthPresenter presenter, FragmentActivity activity, String phone, String password, ConfirmationTypeEnum confirmationType, UUID deviceId, String language, HCaptchaResponse response) {
        Intrinsics.checkNotNullParameter(confirmationType, "$confirmationType");
        Intrinsics.checkNotNullParameter(deviceId, "$deviceId");
        Intrinsics.checkNotNullParameter(language, "$language");
        Intrinsics.checkNotNullParameter(response, "response");
        // hCaptcha Token
        String captchaResponse = response.getToken();

        if (presenter != null) {
            presenter.register(activity, phone, password, captchaResponse);
        } else {
            RxSingle singleRequest = Application.getComponent().getAuthService()
                    .requestCodeConfirmation(phone, captchaResponse, confirmationType, deviceId, language);
            singleRequest.subscribe(o -> ConfirmationNoOpCallback.instance.invoke(o),
                    e -> Logger.error((Throwable) e));
        }
    }

    private static final void handleCodeCaptchaError(FragmentActivity activity, HCaptchaException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // hCaptcha Error
        HCaptchaError error = exception.getHCaptchaError();
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (error == HCaptchaError.CHALLENGE_CLOSED) {
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * The presenter is required here, so the success path never has to check for null.
     */
    public static final void signUpWithCaptcha(FragmentActivity activity, AuthPresenter presenter, String name, String email, String phone, String confirmationCode, String password, Date birthDate, CustomerSource source) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNull(activity);
        HCaptcha client = HCaptcha.getClient(activity);
        client.addOnSuccessListener(response -> requestSignUp(name, email, source, presenter, activity, phone, confirmationCode, password, birthDate, response))
                .addOnFailureListener(exception -> handleProfileCaptchaError(activity, exception));

        client
                .setup(instance.createConfig(activity, instance.getSiteKey()))
                .verifyWithHCaptcha();
    }

    private static final void requestSignUp(String name, String email, CustomerSource source, AuthPresenter presenter, FragmentActivity activity, String phone, String confirmationCode, String password, Date birthDate, HCaptchaResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "$presenter");
        Intrinsics.checkNotNullParameter(response, "response");
        // hCaptcha Token
        String captchaResponse = response.getToken();
        // Only when name, email and source are all null is this treated as an OTP request; if any
        // one is set, sign-up runs.
        if (name == null && email == null && source == null) {
            presenter.requestOtp(activity, phone, confirmationCode, captchaResponse, true);
        } else {
            // The caller's source is ignored and UNKNOWN is always sent to signUp.
            CustomerSource defaultSource = CustomerSource.UNKNOWN;
            presenter.signUp(activity, name, email, phone, confirmationCode, password, birthDate, defaultSource, captchaResponse, true);
        }
    }

    private static final void handleProfileCaptchaError(FragmentActivity activity, HCaptchaException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // hCaptcha Error
        HCaptchaError error = exception.getHCaptchaError();
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (error == HCaptchaError.CHALLENGE_CLOSED) {
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Phone, code and password must be non-null before the check starts, because they are captured
     * for the later confirmViaSms call.
     */
    public static final void resetPassword(Activity activity, AuthPresenter presenter, String phone, String confirmationCode, String password) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(confirmationCode, "confirmationCode");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNull(activity);
        HCaptcha client = HCaptcha.getClient((FragmentActivity)activity);
        client.addOnSuccessListener(resp -> submitPasswordReset(presenter, activity, phone, confirmationCode, password, resp))
                .addOnFailureListener(exception -> handlePasswordCaptchaError(activity, exception));

        client
                .setup(instance.createConfig(activity, instance.getSiteKey()))
                .verifyWithHCaptcha();
    }

    private static final void submitPasswordReset(AuthPresenter presenter, Activity activity, String phone, String confirmationCode, String password, HCaptchaResponse resp) {
        Intrinsics.checkNotNullParameter(presenter, "$presenter");
        Intrinsics.checkNotNullParameter(phone, "$phone");
        Intrinsics.checkNotNullParameter(confirmationCode, "$confirmationCode");
        Intrinsics.checkNotNullParameter(password, "$password");
        Intrinsics.checkNotNullParameter(resp, "response");
        // hCaptcha Token
        String captchaToken = resp.getToken();
        presenter.confirmViaSms(activity, phone, confirmationCode, password, captchaToken);
    }

    private static final void handlePasswordCaptchaError(Activity activity, HCaptchaException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // hCaptcha Error
        HCaptchaError error = exception.getHCaptchaError();
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (error == HCaptchaError.CHALLENGE_CLOSED) {
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    public static final void updateInfoValue(Activity activity, InfoValueHolder infoValueHolder, ContactAction infoValue) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(infoValueHolder, "infoValueHolder");
        Intrinsics.checkNotNullParameter(infoValue, "infoValue");
        HCaptcha client = HCaptcha.getClient((FragmentActivity)activity);
        client.addOnSuccessListener(resp -> saveInfoValue(infoValueHolder, infoValue, resp))
                .addOnFailureListener(exception -> handleInfoCaptchaError(activity, exception));

        client
                .setup(instance.createConfig(activity, instance.getSiteKey()))
                .verifyWithHCaptcha();
    }

    private static final void saveInfoValue(InfoValueHolder infoValueHolder, ContactAction infoValue, HCaptchaResponse resp) {
        Intrinsics.checkNotNullParameter(infoValueHolder, "$infoValueHolder");
        Intrinsics.checkNotNullParameter(infoValue, "$infoValue");
        Intrinsics.checkNotNullParameter(resp, "response");
        // hCaptcha Token
        String captchaToken = resp.getToken();
        // The save is subscribed with no error handler, so a failure is not handled here.
        infoValueHolder.saveValue(infoValue, captchaToken).subscribe();
    }

    private static final void handleInfoCaptchaError(Activity activity, HCaptchaException exception) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // hCaptcha Error
        HCaptchaError error = exception.getHCaptchaError();
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (error == HCaptchaError.CHALLENGE_CLOSED) {
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * A null presenter is allowed; the token is then dropped and no code is sent.
     */
    public static final void requestPhoneConfirmation(FragmentActivity activity, AuthPresenter presenter, String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNull(activity);
        HCaptcha client = HCaptcha.getClient(activity);
        client.addOnSuccessListener(response -> sendPhoneConfirmation(presenter, activity, phone, response))
                .addOnFailureListener(exception -> handlePhoneCaptchaError(exception));

        client
                .setup(instance.createConfig(activity, instance.getSiteKey()))
                .verifyWithHCaptcha();
    }

    private static final void sendPhoneConfirmation(AuthPresenter presenter, FragmentActivity activity, String phone, HCaptchaResponse response) {
        Intrinsics.checkNotNullParameter(phone, "$phone");
        Intrinsics.checkNotNullParameter(response, "response");
        // hCaptcha Token
        String captchaResponse = response.getToken();
        if (presenter != null) {
            presenter.login(activity, phone, captchaResponse);
        }
    }

    /**
     * Unlike the other error handlers, this one takes no activity and does not navigate back on a
     * closed challenge.
     */
    private static final void handlePhoneCaptchaError(HCaptchaException exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // hCaptcha Error
        HCaptchaError error = exception.getHCaptchaError();
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (error == HCaptchaError.CHALLENGE_CLOSED) {
            Logger.info("hCaptcha challenge closed");
        }
    }

    /**
     * The token is written into the caller's ContactDto before saving, so that object is changed
     * in place.
     */
    public static final void saveContactWithCaptcha(Activity activity, ContactDto contactDto, Callback2 callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(contactDto, "contactDto");
        Intrinsics.checkNotNullParameter(callback, "callback");
        HCaptcha client = HCaptcha.getClient((FragmentActivity)activity);
        client.addOnSuccessListener(verification -> saveContact(contactDto, callback, verification))
                .addOnFailureListener(exception -> handleContactCaptchaError(activity, exception));

        client
                .setup(instance.createConfig(activity, instance.getSiteKey()))
                .verifyWithHCaptcha();
    }

    private static final void saveContact(ContactDto contactDto, Callback2 callback, HCaptchaResponse verification) {
        Intrinsics.checkNotNullParameter(contactDto, "$contactDto");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(verification, "response");
        // hCaptcha Token
        String captchaResponse = verification.getToken();
        contactDto.captchaResponse = captchaResponse;
        // The save runs on the io scheduler with no result handling, and the callback fires at
        // once without waiting for it, so it reports that the check passed, not that the save
        // succeeded.
        Application.getComponent().getProfileService()
                .saveContact(contactDto)
                .subscribeOn(Schedulers2.io()).subscribe();
        callback.call();
    }

    private static final void handleContactCaptchaError(Activity activity, HCaptchaException exception) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // hCaptcha Error
        HCaptchaError error = exception.getHCaptchaError();
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (error == HCaptchaError.CHALLENGE_CLOSED) {
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * The captchaText argument must be non-null but is not otherwise used.
     */
    public static final void addContact(Activity activity,
                                        ContactDto contactDto, int confirmationType,
                                        String captchaText,
                                        Function1 callback, String language) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(contactDto, "contactDto");
        Intrinsics.checkNotNullParameter(captchaText, "captchaText");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(language, "language");
        HCaptcha hCaptcha = HCaptcha.getClient((FragmentActivity)activity);
        hCaptcha
                .addOnSuccessListener(response -> createContactAndNotify(contactDto, confirmationType, language, callback, response))
                .addOnFailureListener(exception -> handleCallbackCaptchaError(activity, exception));

        hCaptcha
                .setup(instance.createConfig(activity, instance.getSiteKey()))
                .verifyWithHCaptcha();
    }

    private static final void createContactAndNotify(ContactDto contactDto, int confirmationType, String language, Function1 callback, HCaptchaResponse response) {
        Intrinsics.checkNotNullParameter(contactDto, "$contactDto");
        Intrinsics.checkNotNullParameter(language, "$language");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(response, "response");
        // hCaptcha Token
        String captchaResponse = response.getToken();
        // This AddContactDto is built and thrown away; only the token reaches the caller through
        // the callback. An unknown confirmationType value goes to fromValue as given.
        new AddContactDto(contactDto,
                ConfirmationTypeEnum.Companion.fromValue(confirmationType),
                language,
                captchaResponse
        );
        callback.invoke(captchaResponse);
    }

    private static final void handleCallbackCaptchaError(Activity activity, HCaptchaException exception) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // hCaptcha Error
        HCaptchaError error = exception.getHCaptchaError();
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (error == HCaptchaError.CHALLENGE_CLOSED) {
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    // The names some callers use for the checks above.
    public static void verifyForPresenter(Activity activity, AuthPresenter presenter, String phone, String password) {
        submitWithCaptcha((FragmentActivity) activity, presenter, phone, password);
    }

    public static void verifyWithCaptcha(FragmentActivity activity, AuthPresenter presenter, String name, String email, String phone, String confirmationCode, String password, Date birthDate, CustomerSource source) {
        signUpWithCaptcha(activity, presenter, name, email, phone, confirmationCode, password, birthDate, source);
    }

    public static void verifyConfirmationRequest(FragmentActivity activity, AuthPresenter presenter, String phone, String password, ConfirmationTypeEnum confirmationType, UUID deviceId, String language) {
        sendCodeConfirmation(activity, presenter, phone, password, confirmationType, deviceId, language);
    }

    public static void verifyAddContact(Activity activity, ContactDto contactDto, int confirmationType, String captchaText, Function1<? super String, ?> callback, String language) {
        addContact(activity, contactDto, confirmationType, captchaText, callback, language);
    }

    public static void verifyCaptcha(Activity activity, InfoValueHolder infoValueHolder, ContactAction infoValue) {
        updateInfoValue(activity, infoValueHolder, infoValue);
    }

    /**
     * The theme follows the system night mode, and INVISIBLE size shows a challenge only when
     * hCaptcha asks for one.
     */
    public final HCaptchaConfig createConfig(Context context, String siteKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(siteKey, "siteKey");
        com.hcaptcha.sdk.HCaptchaTheme theme = ResourceUtils.isNightMode(context) ? HCaptchaTheme.DARK : HCaptchaTheme.LIGHT;
        HCaptchaConfig data = HCaptchaConfig.builder()
                .siteKey(siteKey)
                .size(HCaptchaSize.INVISIBLE)
                .theme(theme)
                .build();
        Intrinsics.checkNotNullExpressionValue(data, "build(...)");
        return data;
    }
}
