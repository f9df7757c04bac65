// Compile-time declaration of com.google.android.gms.maps.OnMapReadyCallback (see stubs/mapping.txt).
package maps;

public interface OnMapReadyCallback {
    void onMapReady(MapController map);
}
