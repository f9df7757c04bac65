/*
 * Gives the system LocationManager, taken from the application object; the cast is needed because
 * getSystemService returns Object.
 */
package com.mirotra.customer.core.browse.injection.modules;

import android.content.Context;
import android.location.LocationManager;

import com.mirotra.customer.core.common.application.Application;

public class AppModule {
    public LocationManager provideLocationManager() {
        return (LocationManager) Application.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }
}
