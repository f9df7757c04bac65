/*
 * Shared API helpers: a single-flight token refresh, a persisted device ID, device and version
 * strings, and a mapping from any Throwable to a title and message for dialogs and toasts.
 * getRefreshObservable checks and sets the refreshing flag under the class lock and replaces
 * refreshSubject for each new refresh. refreshToken, handleRefreshSuccess, handleRefreshError and
 * resetRefreshing then feed and clear that shared state. buildErrorInfo is the common mapping
 * behind showErrorDialog, showErrorToast and buildErrorInfoForFragment.
 */
package api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.PosExceptionExposedToUser;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.misc.ErrorMessage;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.NetworkError;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.UUID;

import mn.a_2;

import auth2.AuthTokens;

import responses.RefreshResult;

import rx.schedulers.Schedulers;

import zm.b_2;

public class ApiHelper {

    private static final String TAG = "ApiHelper";

    /**
     * True from the moment getRefreshObservable starts a refresh until resetRefreshing or the
     * missing-token branch clears it; it is volatile because those clears happen outside the class
     * lock.
     */
    private static volatile boolean refreshing;
    /**
     * Replaced with a fresh a_2 for each new refresh, so every caller that joins an in-flight
     * refresh receives the same subject fed by handleRefreshSuccess or handleRefreshError.
     */
    private static a_2<RefreshResult> refreshSubject = a_2.a0();

    private static b_2 refreshToken() {
        String refreshToken = PosAccount.getRefreshToken();
        // A null or empty stored token skips the network: the flag is cleared, the subject is
        // failed with IllegalStateException, and that subject is returned.
        if (refreshToken != null && !refreshToken.isEmpty()) {
            // Only the token's length and expiry are logged, never its text.
            Logger.info(TAG, "refresh token with length " + refreshToken.length() + " expiration " + PosAccount.getRefreshTokenExpired());
            // handleRefreshSuccess, handleRefreshError and resetRefreshing are attached to the
            // repository result through l, k and j.
            return Application.getComponent().getAuthRepository().refreshToken(refreshToken).l(refreshResult -> handleRefreshSuccess(refreshResult)).k(throwable -> handleRefreshError(throwable)).j(() -> resetRefreshing());
        } else {
            refreshing = false;
            refreshSubject.onError(new IllegalStateException("Refresh token is missing"));
            return refreshSubject;
        }
    }

    private static void handleRefreshSuccess(RefreshResult refreshResult) {
        // Tokens are saved before the subject emits, so subscribers reacting to the result already
        // find the new tokens in PosAccount.
        PosAccount.saveTokens(new AuthTokens(refreshResult.result));
        refreshSubject.onNext(refreshResult);
        refreshSubject.c();
    }

    private static void handleRefreshError(Throwable throwable) {
        refreshSubject.onError(throwable);
    }

    private static void resetRefreshing() {
        refreshing = false;
    }

    public static void resetCaches() {
        NavigationHelper.onApiVersionNotFound();
    }

    /**
     * The first caller gets the value built from refreshToken through b_2.f, with Schedulers.io()
     * passed to P; callers arriving while refreshing is true get refreshSubject instead. The
     * synchronized block makes the flag check, the flag set and the subject swap one step, so two
     * concurrent callers cannot both start a refresh.
     */
    public static b_2 getRefreshObservable() {
        synchronized (ApiHelper.class) {
            if (refreshing) {
                return refreshSubject;
            } else {
                refreshing = true;
                refreshSubject = a_2.a0();
                return b_2.f(() -> refreshToken()).P(Schedulers.io());
            }
        }
    }

    public static String getAppVersion() {
        return "6.0.0";
    }

    /**
     * Generated once as a random UUID and stored in the "preferences" file under "device_id";
     * later calls return the stored value. apply writes to disk asynchronously, but the in-memory
     * preferences hold the value for the next read.
     */
    public static String getDeviceId() {
        String deviceId = readStoredDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            storeDeviceId(deviceId);
        }
        return deviceId;
    }

    private static String readStoredDeviceId() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        return prefs.getString("device_id", "");
    }

    private static void storeDeviceId(String deviceId) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("device_id", deviceId);
        edit.apply();
    }

    public static String getDeviceModel() {
        return Build.BRAND + " " + Build.MODEL + ", " + "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Returns null without showing anything when the context is null, belongs to a finishing
     * Activity, or the error is a PosExceptionExposedToUser; otherwise returns a dialog built from
     * buildErrorInfo.
     */
    public static Dialog showErrorDialog(Throwable error, Context context) {
        if (context == null) {
            Logger.warn(TAG, "no context to show error in dialog");
            return null;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        if (error instanceof PosExceptionExposedToUser) {
            return null;
        }
        ErrorMessage errorInfo = buildErrorInfo(error, context);
        return DialogHelper.createMessageDialog(context, errorInfo.title, errorInfo.message);
    }

    public static Dialog showErrorDialogForFragment(Throwable error, BaseFragment fragment) {
        // A fragment whose view is not attached gets no dialog, and the method returns null.
        if (fragment.isViewAttached()) {
            return showErrorDialog(error, fragment.getContext());
        }
        return null;
    }

    public static void showErrorDialogForApp(Throwable error) {
        // getCurrentActivity may return null, which showErrorDialog handles by logging a warning
        // and returning null.
        showErrorDialog(error, Application.getInstance().getCurrentActivity());
    }

    public static void showErrorToast(Throwable error, FragmentActivity activity) {
        ErrorMessage errorMessage = buildErrorInfo(error, activity);
        ToastUtils.showLongToast(activity, errorMessage.toDisplayText());
    }

    /**
     * The order of checks matters: PosErrorContainer is tested inside the NetworkError branch,
     * then NoConnectionError, and any other NetworkError becomes BAD_SERVER_RESPONSE text. A
     * PosException uses its own string resources, and anything else is logged and shown as
     * UNEXPECTED_ERROR.
     */
    public static ErrorMessage buildErrorInfo(Throwable error, Context context) {
        if (error instanceof NetworkError) {
            NetworkError netError = (NetworkError) error;
            if (netError instanceof PosErrorContainer) {
                return ((PosErrorContainer) netError).toErrorMessage();
            }
            Logger.warn(DialogHelper.class.getSimpleName() + " showAlertOnVolleyError, error is not a known error container!");
            if (netError instanceof NoConnectionError) {
                return new ErrorMessage(context.getString(R.string.error), netError.getLocalizedMessage());
            } else {
                PosError posError = new PosError(ApiErrorCode.BAD_SERVER_RESPONSE);
                return new ErrorMessage(posError.getErrorTitle(), posError.getErrorText());
            }
        } else if (error instanceof PosException) {
            PosException ex = (PosException) error;
            return new ErrorMessage(Application.getInstance().getString(ex.getTitleRes()), Application.getInstance().getString(ex.getMessageRes()));
        } else {
            Logger.logException(error);
            PosError posError = new PosError(ApiErrorCode.UNEXPECTED_ERROR);
            return new ErrorMessage(posError.getErrorTitle(), posError.getErrorText());
        }
    }

    public static ErrorMessage buildErrorInfoForFragment(Throwable error, BaseFragment fragment) {
        // A detached fragment has no activity, so the application context is used and string
        // lookups still work.
        ContextWrapper activity = fragment.getActivity();
        return buildErrorInfo(error, activity == null ? Application.getInstance() : activity);
    }
}
