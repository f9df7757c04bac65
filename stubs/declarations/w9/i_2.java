// Compile-time declaration of com.google.android.gms.maps.model.MarkerOptions (see stubs/mapping.txt).
package w9;

/**
 * Setters throw here; MarkerOptions returns itself for chaining.
 */
public class i_2 {
    public i_2 l1(com.google.android.gms.maps.model.BitmapDescriptor icon) { throw new UnsupportedOperationException(); }
    public i_2 q1(com.google.android.gms.maps.model.LatLng position) { throw new UnsupportedOperationException(); }
    public i_2 t1(String title) { throw new UnsupportedOperationException(); }
}
