package com.mirotra.customer.core.common.analytics.firebase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

/**
 * Makes sure the default FirebaseApp exists, then runs the follow-up start step once the main
 * looper is free (after the caller's own setup).
 */
public final class FirebaseAnalyticsHelper {
    public static void init(Context context, Runnable onReady) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        new Handler(Looper.getMainLooper()).post(onReady);
    }
}
