package com.mirotra.customer.core.common.analytics.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Makes sure the default FirebaseApp exists, then runs the follow-up start step.
 */
public final class FirebaseAnalyticsHelper {
    public static void init(Context context, Runnable onReady) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        onReady.run();
    }
}
