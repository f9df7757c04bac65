package com.mirotra.customer.core.common.misc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A Handler on the given looper that can tag delayed work with a token, so that
 * removeCallbacksAndMessages(token) cancels it.
 */
public class MainThreadHandler extends Handler {
    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    public boolean postDelayedWithToken(Runnable runnable, long delayMillis, Object token) {
        return postAtTime(runnable, token, SystemClock.uptimeMillis() + delayMillis);
    }
}
