// Compile-time declaration of com.google.android.gms.maps.model.LatLng, minified fields a, b (see stubs/mapping.txt).
package com.google.android.gms.maps.model;

public final class LatLng {
    public double latitude, longitude, a, b;

    public LatLng(double latitude, double longitude) { throw new UnsupportedOperationException(); }
}
