// Compile-time declaration of com.google.android.gms.maps.model.CameraPosition, minified field b (see stubs/mapping.txt).
package com.google.android.gms.maps.model;

public final class CameraPosition {
    /**
     * These fields are mutable here, whereas the real CameraPosition declares them final.
     */
    public LatLng target;
    public float zoom, b;

    public static final class Builder {
        public Builder target(LatLng target) { throw new UnsupportedOperationException(); }
        public Builder zoom(float zoom) { throw new UnsupportedOperationException(); }
        public CameraPosition build() { throw new UnsupportedOperationException(); }
    }
}
