package com.mirotra.customer.core.common;

import android.content.Context;

import com.mirotra.customer.core.common.application.Application;
import com.yandex.mapkit.MapKitFactory;

/**
 * Starts Yandex MapKit once, with the tenant's map key, before the first Yandex map is shown.
 */
public final class MapKitInitializer {
    private static boolean initialized;

    public static synchronized void initialize(Context context) {
        if (!initialized) {
            MapKitFactory.setApiKey(Application.getComponent().getTenantConfig().getApiKey());
            MapKitFactory.initialize(context);
            initialized = true;
        }
    }
}
