// Compile-time declaration of com.google.android.gms.maps.model.Marker (see stubs/mapping.txt).
package w9;

import com.google.android.gms.maps.model.LatLng;

/**
 * All methods throw UnsupportedOperationException; Marker reads and updates its pin.
 */
public class h_2 {
    public LatLng a() { throw new UnsupportedOperationException(); }
    public boolean c() { throw new UnsupportedOperationException(); }
    public void d() { throw new UnsupportedOperationException(); }
    public void i(com.google.android.gms.maps.model.BitmapDescriptor icon) { throw new UnsupportedOperationException(); }
    public void k(LatLng position) { throw new UnsupportedOperationException(); }
    public void r() { throw new UnsupportedOperationException(); }
}
