// Stand-in for Google Places (not served): holds the API key and makes clients.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    /**
     * Returns a PlacesClient.Offline, where the library's client queries the Places service.
     */
    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient.Offline();
    }
}
