package app.location;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.geometry.Point;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.yumasoft.ypos.sushiwhite.customer.R;

import locating.LocationClient;
import locating.LocationClients;
import reactive.ApiObservable;
import reactive.Emitter;
import tasks.CancelTokenSource;

/**
 * Resolves the device location, caches the last fix for every instance, and can prompt for
 * permission or location settings.
 */
public class LocationProvider {
    /**
     * Cleared after the first permission check, even when no request was shown, so later calls
     * never prompt again.
     */
    public boolean shouldRequestPermission = true;

    /**
     * Static, so one instance's fix is served to every later observer.
     */
    private static PosLocation cachedLocation;

    /**
     * Kept so opening the settings screen can dismiss the prompt first.
     */
    private Dialog dialog;

    // Asks for location permissions only once per instance.
    private void requestLocationPermission(@NonNull Activity activity) {
        // Prompts only when neither fine nor coarse access is granted; holding either one is
        // enough.
        if (shouldRequestPermission
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            }, AppConstants.LOCATION_PERMISSION_REQUEST_CODE);
        }
        shouldRequestPermission = false;
    }

    public static LatLng toLatLng(Point point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static Location createLocation(double latitude, double longitude) {
        // The provider name is left empty because the location is built from coordinates, not from
        // a provider.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Below API 28 the secure LOCATION_MODE setting is read, and a missing value counts as off.
     */
    public static Boolean isLocationEnabled2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isLocationEnabled();
        } else {
            int locationMode;
            locationMode = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
    }

    // Delivers the cached location if there is one, otherwise requests a fresh one.
    private void resolveLocation(Activity activity, LocationCallback listener, Emitter e) {
        // Once a fix is cached it is always reused here; only refreshLocation fetches a new one.
        if (cachedLocation == null) {
            requestLocation(activity, listener);
        } else {
            listener.onLocation(cachedLocation.toLocation());
        }
    }

    private void onGoToSettingsClicked(Activity activity) {
        openLocationSettings(activity);
    }

    /**
     * A null result from the client triggers another request, so this repeats until a fix arrives
     * or permission is lost.
     */
    private void onLocationReceived(LocationCallback listener, Activity activity, @Nullable Location location) {
        if (location != null) {
            cachedLocation = new PosLocation(location);
            // The listener is null on a refresh; the fix is still cached.
            if (listener != null) {
                listener.onLocation(location);
            }
        } else {
            requestLocation(activity, listener);
        }
    }

    private void openLocationSettings(Activity activity) {
        // Dismisses the prompt first so it is not still showing when the user comes back from
        // settings.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void checkGpsAndShowDialog(Activity activity, boolean isRegionApp, boolean showAlert) {
        requestLocationPermission(activity);
        // The prompt is built only when location is off and the caller asked for it; the field
        // then keeps only the latest one.
        if (!isLocationEnabled2(activity) && showAlert) {
            int message = isRegionApp ? R.string.go_to_gps_settings_regions : R.string.go_to_gps_settings;
            dialog = DialogHelper.createGpsConfirmationDialog(activity, message, () -> onGoToSettingsClicked(activity));
        }
    }

    private void requestLocation(Activity activity, LocationCallback listener) {
        // Without an activity nothing is requested and the listener is never called.
        if (activity == null) return;

        LocationClient fusedLocationClient = LocationClients.get(activity);

        // Without permission the request is dropped after asking, and the listener gets nothing,
        // even once permission is granted later.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission(activity);
            return;
        }

        // Binding the success listener to the activity ties delivery to its lifecycle. A new token
        // is made and never cancelled.
        fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, new CancelTokenSource().token()).addOnSuccessListener(activity, (Location location) -> onLocationReceived(listener, activity, location));
    }

    public PosLocation getCachedLocation() {
        return cachedLocation;
    }

    /**
     * Nothing is emitted on the emitter itself; the result arrives only through the listener.
     */
    public ApiObservable observeLocation(Activity activity, LocationCallback listener) {
        return ApiObservable.create((e) -> {
            resolveLocation(activity, listener, e);
        });
    }

    public void refreshLocation(Activity activity) {
        requestLocation(activity, null);
    }

    public void checkGps(Activity activity, boolean isRegionApp, boolean showAlert) {
        checkGpsAndShowDialog(activity, isRegionApp, showAlert);
    }
}
