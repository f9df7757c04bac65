/*
 * Receives the result of the configuration that Tracker.setup starts through g_2.G. An error
 * prints its message. A response is unboxed as a Boolean, and true turns on the shared enabled
 * flag through TRACKER.setClientTracking and then calls g_2.B(true).
 */
package com.mirotra.customer.core.common.analytics.carrot;

import si.g_2;

/**
 * SDK Configure callback, needed for tracking about succesful of unsuccesful SDK configuration
 */
public final class CarrotAnalytics$Tracker$SetupCallback implements g_2.e_2 {

    @Override
    public void a(Throwable e) {
        String message = new StringBuilder().append("CarrotquestSDK error = ").append(e != null ? e.getMessage() : null)
                .toString();
        System.out.println((Object) message);
    }

    public void onSetupResult(boolean success) {
        if (success) {
            CarrotAnalytics.TRACKER.setClientTracking(true);
            g_2.B(true);
        }
        System.out.println((Object) "CarrotquestSDK success setup");
    }

    @Override
    public void onResponse(Object response) {
        // A null or non-Boolean response throws here, before onSetupResult runs.
        onSetupResult((Boolean) response);
    }

    CarrotAnalytics$Tracker$SetupCallback() {
    }
}
