/*
 * Shortcuts for the application's handlers: a scheduler tied to the logic looper, and token-based
 * delayed posts on the main handler.
 */
package com.mirotra.customer.core.common.utils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.MainThreadHandler;

public class HandlerUtils {

    public static final zm.e_2 logicScheduler = bn.a_2.a(Application.logicHandler.getLooper());

    /**
     * A null token is skipped because removeCallbacksAndMessages(null) would clear every pending
     * callback.
     */
    public static void cancelPending(Object token) {
        if (token != null)
            Application.uiHandler.removeCallbacksAndMessages(token);
    }

    /**
     * With a token, earlier posts under it are removed first, so only the latest stays queued.
     */
    public static void postDelayedWithToken(Runnable runnable, int delayMillis, Object token) {
        MainThreadHandler handler = Application.uiHandler;

        if (token == null) {
            handler.postDelayed(runnable, delayMillis);
        } else {
            handler.removeCallbacksAndMessages(token);
            handler.postDelayedWithToken(runnable, delayMillis, token);
        }
    }
}
