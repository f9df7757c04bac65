/*
 * Drives the sign-in, sign-up, code-confirmation and password-reset screen. Public entry points
 * start calls on the auth service taken from the application component, and private callbacks send
 * each success or failure back to the ConfirmationView. The success paths store an account with
 * its tokens, and some then load confirmation options or the profile. A PosErrorContainer that
 * asks for a captcha reopens the matching HCaptchaAuth flow with the same arguments; other
 * failures usually end in onError. Several entry points first record their login value as a
 * FullName in a state holder, which getState and getLoginData read back.
 */
package auth;

import android.accounts.Account;
import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.t_2;

import com.google.gson.Gson;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuth;
import com.mirotra.customer.core.auth.network.dto.ConfirmationOptionsResponseDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.auth.network.dto.CustomerSource;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.storage.StateHolder;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import java.util.Date;
import java.util.List;

import app.auth.ui.ConfirmationView;

import auth2.AuthTokens;

import auth2.FullName;

import responses.AuthResponse;
import responses.CustomerInfoResponse;
import responses.OptionsResponse;
import responses.SessionResponse;

import responses.ProfileResponse;
import state.StateHolderImpl;
import schedulers.Schedulers2;
import reactive.ApiObservable;
import analytics.Analytics;

import rx.schedulers.Schedulers;

public class AuthPresenter {

    /**
     * All UI output goes through this view, and its context is also used when accounts are stored.
     */
    private final ConfirmationView view;
    /**
     * Holds the FullName built from the last value given to emitState, which getState and
     * getLoginData read back.
     */
    private final StateHolder<FullName> state;

    public AuthPresenter(ConfirmationView view) {
        this.view = view;
        this.state = new StateHolderImpl();
    }

    /**
     * A login that is unknown or whose registration is unfinished gets its info shown. A complete
     * existing account moves on to confirmation options with isExisting false and the server's
     * showCaptcha flag as isVerification. For example isExisting=true with
     * isRegistrationComplete=false shows the info.
     */
    private void onCustomerInfoLoaded(String login, CustomerInfoResponse data) {
        CustomerInfoDto dto = data.result;
        if (!dto.isExisting || !dto.isRegistrationComplete) {
            view.showCustomerInfo(dto);
        } else {
            loadConfirmationOptions(false, dto.showCaptcha, login);
        }
    }

    private void onAccountNotFound(String login) {
        view.showTitle(login);
    }

    /**
     * The response body is ignored; reaching this callback only means the request succeeded, so
     * options are loaded with isExisting false.
     */
    private void onLoginComplete(boolean isVerification, String login, PosBaseResponse b) {
        loadConfirmationOptions(false, isVerification, login);
    }

    /**
     * The options list comes from casting result to ConfirmationOptionsResponseDto. A non-empty
     * list is shown, and the first argument to the view ends up equal to isExisting in both
     * branches. A null or empty list becomes a failure.
     */
    private void onLoadOptionsComplete(Boolean isExisting, Boolean isVerification, OptionsResponse optionsResponse) {
        List<ConfirmationTypeItem> options = ((ConfirmationOptionsResponseDto)optionsResponse.result).getResults();
        if (options != null && !options.isEmpty() && !isExisting) {
            view.showConfirmationOptions(false, isVerification, options);
        } else if (options != null && !options.isEmpty() && isExisting) {
            view.showConfirmationOptions(true, isVerification, options);
        } else {
            view.showFailure(new Throwable("No confirmation options available"));
        }
    }

    /**
     * Shared fallback for failures that are not turned into a captcha flow or a not-found title:
     * it reports the error and then puts the view in its empty state.
     */
    public void onError(Throwable throwable) {
        view.showFailure(throwable);
        view.showEmptyState();
    }

    /**
     * Only a PosErrorContainer whose isCaptchaRequired is true reopens phone confirmation for the
     * same credential; any other throwable goes to onError.
     */
    private void onCaptchaError(t_2 fragment, String credential, Throwable throwable) {
        if (throwable instanceof PosErrorContainer) {
            PosErrorContainer exception = (PosErrorContainer) throwable;
            if (exception.isCaptchaRequired()) {
                showCaptchaDialog(fragment, credential);
            } else {
                onError(throwable);
            }
        } else {
            onError(throwable);
        }
    }

    /**
     * Stores the account and tokens with the view's context, then passes isExisting to
     * setRefreshing. Only onLoginResult passes true.
     */
    private void completeAuth(Account account, AuthTokens t, Boolean isExisting) {
        PosAccount.addAccount(account, t, view.getContext());
        view.setRefreshing(isExisting);
    }

    /**
     * ACCOUNT_NOT_FOUND is not reported as a failure. Instead the value passed in is shown as the
     * title through onAccountNotFound, and checkAccount passes its password argument here.
     */
    private void onAccountNotFoundError(String password, Throwable throwable) {
        if (throwable instanceof PosErrorContainer) {
            PosErrorContainer rawException = (PosErrorContainer) throwable;
            if (rawException.hasErrorCode(ApiErrorCode.ACCOUNT_NOT_FOUND)) {
                onAccountNotFound(password);
            } else {
                onError(throwable);
            }
        } else {
            onError(throwable);
        }
    }

    /**
     * When a captcha is requested, the phone-code captcha flow restarts with the same login and
     * third argument instead of showing an error.
     */
    private void onPhoneCodeError(t_2 fragment, String login, String phoneNumber, Throwable throwable) {
        if (throwable instanceof PosErrorContainer) {
            PosErrorContainer exception = (PosErrorContainer) throwable;
            if (exception.isCaptchaRequired()) {
                showPhoneCodeDialog(fragment, login, phoneNumber);
            } else {
                onError(throwable);
            }
        } else {
            onError(throwable);
        }
    }

    /**
     * A qualifying error restarts the reset-password captcha flow with the same token, phone and
     * login rather than reporting a failure.
     */
    private void onVerificationError(Activity activity, String token, String phone, String login, Throwable throwable) {
        if (throwable instanceof PosErrorContainer) {
            PosErrorContainer exception = (PosErrorContainer) throwable;
            // error code 719 is handled like a captcha request
            if (exception.isCaptchaRequired() || exception.getError().code == 719) {
                showVerificationScreen(activity, token, phone, login);
            } else {
                onError(throwable);
            }
        } else {
            onError(throwable);
        }
    }

    /**
     * Logs the failure under the AuthActivityPresenter tag before the shared error handling.
     */
    private void onLoadOptionsError(Throwable throwable) {
        Log.e("AuthActivityPresenter", "Error getting confirmation options", throwable);
        onError(throwable);
    }

    /**
     * On a captcha request, the registration captcha flow reopens carrying only login and
     * password, with every other field null.
     */
    private void onLoginRetryError(t_2 fragment, String login, String password, Throwable throwable) {
        if (throwable instanceof PosErrorContainer) {
            PosErrorContainer exception = (PosErrorContainer) throwable;
            if (exception.isCaptchaRequired()) {
                showRegistrationDialog(fragment, null, null, login, password, null, null, null);
            } else {
                onError(throwable);
            }
        } else {
            onError(throwable);
        }
    }

    private void onProfileError(Throwable throwable) {
        onError(throwable);
    }

    /**
     * Passes every sign-up field back into the captcha sign-up flow, so a captcha retry reuses the
     * values already collected.
     */
    private void onRegistrationError(t_2 fragment, String phoneNumber, String email, String login, String password, String promoCode, Date birthDate, CustomerSource source, Throwable throwable) {
        if (throwable instanceof PosErrorContainer) {
            PosErrorContainer exception = (PosErrorContainer) throwable;
            if (exception.isCaptchaRequired()) {
                showRegistrationDialog(fragment, phoneNumber, email, login, password, promoCode, birthDate, source);
            } else {
                onError(throwable);
            }
        } else {
            onError(throwable);
        }
    }

    /**
     * The three result handlers differ only in the setRefreshing flag: login passes true, while
     * sign-up and register pass false.
     */
    private void onSignUpResult(String token, AuthResponse o) {
        completeAuth(new PosAccount(token), new AuthTokens(o.result), false);
    }

    private void onLoginResult(String token, AuthResponse o) {
        completeAuth(new PosAccount(token), new AuthTokens(o.result), true);
    }

    private void onRegisterResult(String token, AuthResponse o) {
        completeAuth(new PosAccount(token), new AuthTokens(o.result), false);
    }

    /**
     * Unlike the other result handlers, this one also starts a profile load once the account is
     * stored.
     */
    private void onProfileResult(String login, AuthResponse o) {
        AuthTokens result = new AuthTokens(o.result);
        completeAuth(new PosAccount(login), result, false);
        loadProfile(result.accessToken);
    }

    /**
     * On success the profile is cached by cacheProfile. Errors pass through onProfileError to
     * onError.
     */
    private void loadProfile(String token) {
        Application.getComponent().getProfileService().getProfile()
                .subscribe(response -> cacheProfile((ProfileResponse) response), throwable -> onProfileError((Throwable) throwable));
    }

    /**
     * Serializes the profile with Gson under the key profile_data, then hands the same object to
     * Analytics.
     */
    private static void cacheProfile(ProfileResponse response) {
        ProfileDto profile = response.result;
        SharedPrefsHelper.putStringPref("profile_data", new Gson().toJson(profile));
        Analytics.setUserProfile(profile);
    }

    /**
     * Each show method below first clears the view to its empty state, then passes this presenter
     * and the current inputs to an HCaptchaAuth flow.
     */
    private void showVerificationScreen(Activity activity, String token, String phone, String login) {
        view.showEmptyState();
        HCaptchaAuth.resetPassword(activity, this, token, phone, login);
    }

    private void showPhoneCodeDialog(t_2 fragment, String login, String phoneNumber) {
        view.showEmptyState();
        HCaptchaAuth.submitWithCaptcha((FragmentActivity) fragment, this, login, phoneNumber);
    }

    private void showRegistrationDialog(t_2 fragment, String phoneNumber, String email, String login, String password, String promoCode, Date birthDate, CustomerSource source) {
        view.showEmptyState();
        HCaptchaAuth.signUpWithCaptcha((FragmentActivity) fragment, this, phoneNumber, email, login, password, promoCode, birthDate, source);
    }

    public void showSentTo(String text) {
        view.showMessage(text);
    }

    private void showCaptchaDialog(t_2 fragment, String login) {
        view.showEmptyState();
        HCaptchaAuth.requestPhoneConfirmation((FragmentActivity) fragment, this, login);
    }

    private void launchCaptcha(Activity activity, String token) {
        view.showEmptyState();
        HCaptchaAuth.verifyForPresenter(activity, this, token);
    }

    public void setProgressVisible(boolean progressVisible) {
        view.setProgressVisible(progressVisible);
    }

    /**
     * Records the token as state and shows that same token as the view's message.
     */
    public void resendCode(Activity activity, String token, String phone) {
        emitState(token);
        view.showMessage(token);
    }

    /**
     * Login starts with a customer-info lookup. Success continues in onCustomerInfoLoaded, and
     * failure goes to onCaptchaError with the same login.
     */
    public void login(t_2 fragment, String login, String password) {
        emitState(login);
        Application.getComponent().getAuthService().getCustomerInfo(login, password)
                .subscribe(r -> onCustomerInfoLoaded(login, (CustomerInfoResponse) r), r -> onCaptchaError(fragment, login,(Throwable)r));
    }

    /**
     * Chains code verification into token authorization. The SessionResponse is not used by
     * requestOptions, because its arrival alone triggers authorizeWithToken(password). The
     * resulting AuthResponse completes login for token with refreshing true.
     */
    public void verifyCode(String token, String password, String phone, String email) {
        Application.getComponent().getAuthService().verifyCode(password, phone, email)
                .flatMap(response -> requestOptions(password, (SessionResponse) response))
                .execute(r -> onLoginResult(token, (AuthResponse) r), r -> onError((Throwable)r));
    }

    /**
     * Static because it reads no presenter state; it ignores the response it is given.
     */
    private static ApiObservable requestOptions(String password, SessionResponse response) {
        return Application.getComponent().getAuthService().authorizeWithToken(password);
    }

    /**
     * Dismisses the view before the request, so both the stored-account result and the not-found
     * title happen after dismissal.
     */
    public void checkAccount(String login, String password) {
        view.dismiss();
        Application.getComponent().getAuthService().authorizeWithToken(password)
                .execute(r -> onRegisterResult(login, (AuthResponse) r), r -> onAccountNotFoundError(password, (Throwable)r));
    }

    /**
     * Password sign-in. Success stores the account under login and loads the profile, and a
     * captcha failure reopens the phone-code flow.
     */
    public void register(t_2 fragment, String login, String password, String phoneNumber) {
        emitState(login);
        Application.getComponent().getAuthService().authorizeWithPassword(login, password, phoneNumber)
                .execute(r -> onProfileResult(login, (AuthResponse) r), r -> onPhoneCodeError(fragment, login, password, (Throwable)r));
    }

    /**
     * Resets the password, then signs in using the reset token and email. The resulting tokens are
     * stored under the token, and a captcha request or code 719 restarts verification.
     */
    public void confirmViaSms(Activity activity, String token, String password, String email, String login) {
        Application.getComponent().getAuthService().resetPassword(token, password, email, login)
                .flatMap(response -> requestConfirmation(token, email, (PosBaseResponse) response))
                .execute(r -> onSignUpResult(token, (AuthResponse) r), r -> onVerificationError(activity, token, password, email, (Throwable)r));
    }

    /**
     * Called with the reset token as its first argument; it calls authorizeWithPassword with null
     * as the third argument.
     */
    private static ApiObservable requestConfirmation(String password, String email, PosBaseResponse token) {
        return Application.getComponent().getAuthService().authorizeWithPassword(password, email, null);
    }

    /**
     * Registers with the captcha token and a false flag, then signs in with login and email. The
     * flow finishes in onRegistrationComplete, where channelType becomes isVerification.
     */
    public void signUp(t_2 fragment, String phoneNumber, String email, String login, String password, String promoCode, Date birthDate, CustomerSource source, String captchaToken, boolean channelType) {
        emitState(login);
        Application.getComponent().getAuthService().register(phoneNumber, email, login, password, promoCode, birthDate, source, false, captchaToken)
                .flatMap(response -> requestConfirmationEmpty(login, email, (PosBaseResponse) response))
                .execute(r -> onRegistrationComplete(login, channelType, password, birthDate, phoneNumber, (AuthResponse) r), r -> onRegistrationError(fragment, phoneNumber, email, login, password, promoCode, birthDate, source, (Throwable)r));
    }

    /**
     * Same as requestConfirmation except that the third argument is an empty string rather than
     * null; signUp calls it with login and email.
     */
    private static ApiObservable requestConfirmationEmpty(String password, String promoCode, PosBaseResponse token) {
        return Application.getComponent().getAuthService().authorizeWithPassword(password, promoCode, "");
    }

    /**
     * Stores the account under the login and loads options as an existing account, using
     * channelType as isVerification. It then records the sign-up with Analytics, passing a null
     * second argument.
     */
    private void onRegistrationComplete(String token, boolean channelType, String password, Date birthDate, String phoneNumber, AuthResponse o) {
        PosAccount.addAccount(new PosAccount(token), new AuthTokens(o.result), view.getContext());
        loadConfirmationOptions(true, channelType, token);
        Analytics.trackSignUp(token, null, birthDate, phoneNumber);
    }

    /**
     * Calls register with only login and password, CustomerSource.UNKNOWN, and phoneNumber in the
     * last argument position. The boolean named captchaToken becomes isVerification for the
     * options load.
     */
    public void requestOtp(t_2 fragment, String login, String password, String phoneNumber, boolean captchaToken) {
        emitState(login);
        Application.getComponent().getAuthService().register(null, null, login, password, null, null, CustomerSource.UNKNOWN, false, phoneNumber)
                .execute(r -> onLoginComplete(captchaToken, login, (PosBaseResponse) r), r -> onLoginRetryError(fragment, login, password, (Throwable)r));
    }

    /**
     * Requests options with a fixed first argument of 2. It subscribes on the io scheduler and
     * delivers results on the main thread, and it is the only request in this class that sets
     * schedulers explicitly.
     */
    public void loadConfirmationOptions(Boolean isExisting, Boolean isVerification, String login) {
        Application.getComponent().getAuthService().getConfirmationOptions(2, login)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers2.mainThread())
                .subscribe(r -> onLoadOptionsComplete(isExisting, isVerification, (OptionsResponse) r), r -> onLoadOptionsError((Throwable)r));
    }

    /**
     * Wraps the value in a new FullName on every call, replacing whatever the holder had.
     */
    private void emitState(String token) {
        FullName name = new FullName(token);
        state.set(name);
    }

    public FullName getState() {
        return state.get();
    }

    /**
     * Password sign-in from the login screen, in the form that screen calls it; see register.
     */
    public void confirmViaSms(Activity activity, String phoneNumber, String password, String captcha) {
        // Casts the activity to t_2 and forwards to register, so the captcha argument lands in
        // register's phoneNumber parameter.
        register((t_2) activity, phoneNumber, password, captcha);
    }

    public FullName getLoginData() {
        return getState();
    }

    /**
     * Only forwards the captcha flag to the view; no request is made here.
     */
    public void resetPasswordFlow(boolean captchaRequired) {
        view.showPasswordRecovery(captchaRequired);
    }
}
