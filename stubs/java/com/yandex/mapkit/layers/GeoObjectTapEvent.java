// Stand-in for Yandex MapKit (not served): a tap on a base-map object.
package com.yandex.mapkit.layers;

import com.yandex.mapkit.GeoObject;

public class GeoObjectTapEvent {
    private final GeoObject geoObject;

    public GeoObjectTapEvent(GeoObject geoObject) {
        this.geoObject = geoObject;
    }

    public GeoObject getGeoObject() {
        return geoObject;
    }
}
