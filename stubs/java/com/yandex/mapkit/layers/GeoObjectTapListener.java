// Stand-in for Yandex MapKit (not served): listener for taps on map objects of the base map.
package com.yandex.mapkit.layers;

public interface GeoObjectTapListener {
    boolean onObjectTap(GeoObjectTapEvent event);
}
