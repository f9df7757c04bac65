package app.location;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.location.network.responses.GoogleReverseGeocoderResponse;
import com.mirotra.customer.core.common.utils.ApiManager;

import java.io.IOException;

import reactive.ApiObservable;

/**
 * Google's reverse geocoder for a point, with the tenant's Google key; the request is made when
 * the stream is subscribed.
 */
public class GeocoderApi {
    public ApiObservable<GoogleReverseGeocoderResponse> getReverseGeocoder(Double latitude, Double longitude) {
        String key = Application.getComponent().getTenantConfig().getGoogleMapApiKey();
        return ApiObservable.create(subscriber -> {
            try {
                subscriber.onNext(ApiManager.getGoogleServicesApi()
                        .getReverseGeocoder(latitude + "," + longitude, key).execute().body());
                subscriber.onCompleted();
            } catch (IOException e) {
                subscriber.onError(e);
            }
        });
    }
}
