// Compile-time declaration of com.google.android.gms.maps.model.PolygonOptions (see stubs/mapping.txt).
package mapobjects;

public final class PolygonOptions {
    /**
     * Throws; the Maps version appends the points.
     */
    public PolygonOptions addAll(Iterable<com.google.android.gms.maps.model.LatLng> points) { throw new UnsupportedOperationException(); }
    public PolygonOptions X0(int color) { throw new UnsupportedOperationException(); }
    public PolygonOptions i1(int color) { throw new UnsupportedOperationException(); }
}
