/*
 * Receives the outcome of the user authorization that identifyUser starts through g_2.p. An error
 * is printed with its message, while a response is cast to String and, when non-empty, is followed
 * by g_2.B(true) before the result message is printed.
 */
package com.mirotra.customer.core.common.analytics.carrot;

import si.g_2;

/**
 * Authorizing Carrot callback
 */
public final class CarrotAnalytics$Tracker$AuthCallback implements g_2.e_2 {

    @Override
    public void a(Throwable e) {
        String message = new StringBuilder().append("auth with error = ").append(e != null ? e.getMessage() : null)
                .toString();
        System.out.println((Object) message);
    }

    public void onAuthResult(String result) {
        if (result.length() > 0) {
            CarrotAnalytics.TRACKER.isActive();
            g_2.B(true);
        }
        System.out.println((Object) "auth is correct");
    }

    @Override
    public void onResponse(Object response) {
        onAuthResult((String) response);
    }

    CarrotAnalytics$Tracker$AuthCallback() {
    }
}
