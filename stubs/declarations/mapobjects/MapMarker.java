// Compile-time declaration of com.google.android.gms.maps.model.Marker (see stubs/mapping.txt).
package mapobjects;

public class MapMarker {
    public com.google.android.gms.maps.model.LatLng getPosition() { throw new UnsupportedOperationException(); }
    public void remove() { throw new UnsupportedOperationException(); }
}
