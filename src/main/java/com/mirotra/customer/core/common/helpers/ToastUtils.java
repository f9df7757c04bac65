/*
 * Shows short or long toasts from string resources or plain text. All overloads lead to the two
 * showToast methods. The resource version formats the string with its arguments and passes it to
 * the text version, which shows a toast only when the context is non-null and the text is
 * non-empty. The fragment overloads do nothing unless the fragment is non-null and added. Errors
 * in formatting or showing are caught and logged as warnings instead of being thrown.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class ToastUtils {

    private ToastUtils() {
    }

    public static void showIllegalOperationError() {
        // The exception is created only to be logged, not thrown, so the caller carries on after
        // the toast.
        Logger.logException(new RuntimeException("Illegal Operation"));
        showLongToast(R.string.illegal_operation);
    }

    public static void showLongToast(int resId) {
        // The cast picks the Context overload, since a bare null would fit both the Context and
        // the BaseFragment versions; showToast then replaces the null context with the current
        // activity.
        showLongToast((Context) null, resId);
    }

    public static void showLongToast(Context context, int resId, Object... args) {
        showToast(context, resId, Toast.LENGTH_LONG, args);
    }

    public static void showLongToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(BaseFragment baseFragment, int resId) {
        // Does nothing, without any message, when the fragment is null or not added.
        if (baseFragment != null && baseFragment.isAdded())
            showToast(baseFragment.getActivity(), resId, Toast.LENGTH_LONG);
    }

    public static void showLongToast(BaseFragment baseFragment, int resId, Object... args) {
        if (baseFragment != null && baseFragment.isAdded())
            showToast(baseFragment.getActivity(), resId, Toast.LENGTH_LONG, args);
    }

    public static void showShortToast(Context context, int resId, Object... args) {
        showToast(context, resId, Toast.LENGTH_SHORT, args);
    }

    public static void showShortToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(BaseFragment baseFragment, int resId) {
        if (baseFragment != null && baseFragment.isAdded())
            showToast(baseFragment.getActivity(), resId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(BaseFragment baseFragment, int resId, Object... args) {
        if (baseFragment != null && baseFragment.isAdded())
            showToast(baseFragment.getActivity(), resId, Toast.LENGTH_SHORT, args);
    }

    public static void showToast(Context context, int resId, int duration, Object... args) {
        if (context == null) {
            // Falls back to the current activity; if that is also null, getString throws and the
            // catch below logs a warning.
            context = Application.getInstance().getCurrentActivity();
        }
        try {
            // Applies the format arguments; if they do not fit the resource's format, the
            // exception is caught below.
            String text = context .getString(resId, args);
            showToast(context, text, duration);
        } catch (Exception ex) {
            Logger.warn("safeShowToast failed " + ex);
        }
    }

    public static void showToast(Context context, String text, int duration) {
        try {
            // Null or empty text shows nothing.
            if ((context != null) && !TextUtils.isEmpty(text)) {
                Toast.makeText(context, text, duration).show();
            }
        } catch (Exception ex) {
            Logger.warn("safeShowToast failed " + ex);
        }
    }

    public static void showTodoError() {
        // Same pattern as showIllegalOperationError: log a new exception, then show a long toast
        // through the current activity.
        Logger.logException(new RuntimeException("Todo call is reached"));
        showLongToast(R.string.todo);
    }

    public static void showTodo(Context context) {
        showShortToast(context, R.string.todo);
    }
}
