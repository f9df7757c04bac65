package com.mirotra.customer.core.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLockHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.workers.PushTokenRemoveWorker;

import java.util.Date;

import auth2.AuthTokens;

/**
 * The logged-in customer: the login and the auth tokens, kept in the "account" preferences
 * together with per-user data. No stored login means nobody is logged in.
 */
public class PosAccount extends Account {
    private static final String TYPE = "com.yumasoft.ypos.sushiwhite.customer";
    private static final String PREFS = "account";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_EXPIRED = "token_expired";
    private static final String KEY_REFRESH = "refresh_token";
    private static final String KEY_REFRESH_EXPIRED = "refresh_token_expired";
    private static final String USER_DATA = "user_data_";

    public PosAccount(String login) {
        super(login, TYPE);
    }

    private static SharedPreferences prefs() {
        return Application.getInstance().getPrefs(PREFS);
    }

    /**
     * Stores the account and its tokens; it replaces any previous account and its data.
     */
    public static void addAccount(Account account, AuthTokens tokens, Context context) {
        prefs().edit().clear().putString(KEY_LOGIN, account.name).commit();
        saveTokens(tokens);
        Logger.info("PosAccount", "account added");
    }

    public static void saveTokens(AuthTokens tokens) {
        prefs().edit()
                .putString(KEY_TOKEN, tokens.accessToken)
                .putLong(KEY_TOKEN_EXPIRED, tokens.tokenExpired != null ? tokens.tokenExpired.getTime() : 0)
                .putString(KEY_REFRESH, tokens.refreshToken)
                .putLong(KEY_REFRESH_EXPIRED, tokens.refreshTokenExpired != null ? tokens.refreshTokenExpired.getTime() : 0)
                .commit();
    }

    public static PosAccount getCurrentAccount() {
        String login = prefs().getString(KEY_LOGIN, null);
        return login != null ? new PosAccount(login) : null;
    }

    /** The login: the phone number the customer signs in with. */
    public String getPhone() {
        return name;
    }

    public static boolean isLoggedIn() {
        return getCurrentAccount() != null && !TextUtils.isEmpty(getToken());
    }

    /**
     * The access token for the Auth header, or null when logged out.
     */
    public static String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public static String getRefreshToken() {
        return prefs().getString(KEY_REFRESH, null);
    }

    public static Date getRefreshTokenExpired() {
        return new Date(prefs().getLong(KEY_REFRESH_EXPIRED, 0));
    }

    public static String getUserData2(String key) throws PosAccountNotExistsException {
        checkAccount();
        return prefs().getString(USER_DATA + key, null);
    }

    public static void setUserData2(String key, String value) throws PosAccountNotExistsException {
        checkAccount();
        prefs().edit().putString(USER_DATA + key, value).apply();
    }

    private static void checkAccount() throws PosAccountNotExistsException {
        if (getCurrentAccount() == null) {
            throw new PosAccountNotExistsException();
        }
    }

    /**
     * Forgets the account, its data and the passcode, cancels the calls that carry its token,
     * restarts the app at its start screen and, for a customer who was signed in, opens the login
     * there.
     */
    public static void logout() {
        boolean signedIn = getCurrentAccount() != null;
        clear();
        BaseActivity activity = Application.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.logoutWithError(null);
            if (signedIn) {
                NavigationHelper.openLogin(activity);
            }
        }
    }

    /**
     * Forgets the account and opens the login screen from the activity.
     */
    public static void logoutFromActivity(BaseActivity activity) {
        clear();
        NavigationHelper.openLogin(activity);
    }

    private static void clear() {
        prefs().edit().clear().commit();
        AppLockHelper.clearPasscode();
        ApiManager.runOnHandlerThread(ApiManager::cancelAuthorizedRequests);
        // the device's push token goes with the account
        WorkManager.getInstance(Application.getInstance()).enqueue(OneTimeWorkRequest.from(PushTokenRemoveWorker.class));
    }
}
