// Compile-time declaration of com.google.android.gms.maps.CameraUpdateFactory (see stubs/mapping.txt).
package u9;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Each factory throws UnsupportedOperationException instead of returning a camera update.
 */
public final class b_2 {
    public static a_2 a(CameraPosition p) { throw new UnsupportedOperationException(); }
    public static a_2 b(LatLngBounds b, int padding) { throw new UnsupportedOperationException(); }
    public static a_2 c(LatLng l, float zoom) { throw new UnsupportedOperationException(); }
}
