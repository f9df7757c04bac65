package app.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.NoGeocoderResultsError;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.location.network.responses.GooglePlacesDetailsResponse;
import com.mirotra.customer.core.common.location.network.responses.GoogleReverseGeocoderResponse;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.AddressModel;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import schedulers.Schedulers2;
import rx.schedulers.Schedulers;
import reactive.ApiObservable;
import reactive.RxSingle;

/**
 * Turns coordinates into addresses: platform geocoder first, then the Places reverse geocoder,
 * then the raw coordinates.
 */
public class GeocoderHelper {
    private static final String TAG = "LocationHelper";
    private static final int TIMEOUT_SECONDS = 15;

    public static RxSingle<AddressModel> getAddressFromGeocoder(Context context, Double latitude, Double longitude) {
        // (0, 0) counts as no position, so it fails with no lookup; a single zero coordinate still
        // goes ahead.
        if (latitude == null || longitude == null || (latitude == 0D && longitude == 0D))
            return RxSingle.error(new NoGeocoderResultsError());

        // The geocoder blocks, so it runs on the io scheduler, and results are delivered on the
        // main thread.
        return RxSingle.fromCallable(() -> geocodeAddress(latitude, longitude, context))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers2.mainThread())
                .map(AddressModel::new)
                .doOnSuccess(GeocoderHelper::logGeocoderResult)
                .doOnError(GeocoderHelper::logGeocoderError);
    }

    // Falls back to the Places reverse geocoder when the platform geocoder fails.
    public static ApiObservable<AddressModel> getAddressGeocoderWithFallback(Double latitude, Double longitude) {
        // Any platform failure, including no result or no geocoder, is retried through the Places
        // lookup with the same coordinates.
        return getAddressFromGeocoder(Application.getInstance(), latitude, longitude)
                .toObservable()
                .onErrorResumeNext(e -> GeocoderHelper.placesFallback(latitude, longitude, e));
    }

    public static ApiObservable getAddressFromPlacesApi(Double latitude, Double longitude) {
        if (latitude == null || longitude == null || (latitude == 0D && longitude == 0D))
            return ApiObservable.error(new NoGeocoderResultsError());

        return Application.getComponent()
                .getGeocoderApi()
                .getReverseGeocoder(latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers2.mainThread())
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .map(GeocoderHelper::parseReverseGeocoderResponse)
                .doOnNext(GeocoderHelper::logPlacesResult)
                .doOnError(GeocoderHelper::logPlacesError);
    }

    // On failure returns an address built from the raw coordinates.
    public static ApiObservable<AddressModel> getAddressWithCoordsFallback(Double latitude, Double longitude) {
        // Sits outside both geocoders, so this stream always ends with an address, even if both
        // fail.
        return GeocoderHelper.getAddressGeocoderWithFallback(latitude, longitude)
                .onErrorReturn(e -> GeocoderHelper.coordsFallbackAddress(latitude, longitude, e));
    }

    public static ApiObservable getAddressForLocation(PosLocation location) {
        // A null location is the one case that errors; any later failure returns the location
        // without a description.
        return location == null ? ApiObservable.error(new NoGeocoderResultsError()) :
                getAddressWithCoordsFallback(location.latitude, location.longitude)
                        .map(AddressModel -> applyAddressDescription(location, AddressModel))
                        .onErrorReturn(e -> keepLocation(location, e));
    }

    private static Address geocodeAddress(Double latitude, Double longitude, Context context) throws Exception {
        Logger.info(TAG, "getAddressGeocoder with lat " + latitude + ", long " + longitude);
        Address result = null;

        // A device without a geocoder backend ends in the same error as an empty result, which
        // lets the fallback take over.
        if (Geocoder.isPresent()) {
            Geocoder gcd = new Geocoder(context, Locale.getDefault());
            // Asks for at most one match, and only the first is used.
            List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                result = addresses.get(0);
            }
        }

        if (result == null) {
            throw new NoGeocoderResultsError();
        } else {
            return result;
        }
    }

    private static void logGeocoderResult(AddressModel AddressModel) {
        Logger.verbose(TAG, "getAddressGeocoder result " + AddressModel);
    }

    private static void logGeocoderError(Throwable e) {
        // Expected failures and checked exceptions are logged as warnings; only unexpected runtime
        // errors are reported as exceptions.
        if (e instanceof PosException) {
            Logger.warn(TAG, e.toString());
        } else if (e instanceof RuntimeException) {
            Logger.logException(e);
        } else {
            Logger.warn(TAG, e.toString());
        }
    }

    private static ApiObservable placesFallback(Double latitude, Double longitude, Throwable throwable) {
        return getAddressFromPlacesApi(latitude, longitude);
    }

    private static AddressModel parseReverseGeocoderResponse(GoogleReverseGeocoderResponse response) {
        // A status other than OK and an empty result list are treated alike, as no result.
        if (!response.status.equals(GooglePlacesDetailsResponse.Status.OK) || response.results.isEmpty()) {
            throw new NoGeocoderResultsError();
        }
        return new AddressModel(response.results.get(0));
    }

    private static void logPlacesResult(AddressModel AddressModel) {
        Logger.verbose(TAG, "getAddressPlacesAPI result " + AddressModel);
    }

    private static void logPlacesError(Throwable e) {
        if (e instanceof PosException) {
            Logger.warn(TAG, e.toString());
        } else if (e instanceof RuntimeException) {
            Logger.logException(e);
        } else {
            Logger.warn(TAG, e.toString());
        }
    }

    private static AddressModel coordsFallbackAddress(Double latitude, Double longitude, Throwable throwable) {
        return AddressModel.fromCoordinates(latitude, longitude);
    }

    private static PosLocation applyAddressDescription(PosLocation location, AddressModel AddressModel) {
        // Changes the given location in place and returns that same object.
        location.addressDescription = DateFormatter.formatAddress(AddressModel);
        return location;
    }

    private static PosLocation keepLocation(PosLocation location, Throwable throwable) {
        return location;
    }
}
