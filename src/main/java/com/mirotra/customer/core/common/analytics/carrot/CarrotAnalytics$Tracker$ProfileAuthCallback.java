/*
 * Handles the outcome of the authorization that updateProfile starts through g_2.p, with the same
 * steps as the identifyUser callback. An error prints its message, and a non-empty String response
 * leads to g_2.B(true) before the result message prints.
 */
package com.mirotra.customer.core.common.analytics.carrot;

import si.g_2;

/**
 * Authorizing Carrot callback with ProfileDto
 */
public final class CarrotAnalytics$Tracker$ProfileAuthCallback implements g_2.e_2 {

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

    CarrotAnalytics$Tracker$ProfileAuthCallback() {
    }
}
