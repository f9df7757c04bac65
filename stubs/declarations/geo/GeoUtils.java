// Compile-time declaration of com.google.maps.android.PolyUtil (see stubs/mapping.txt).
package geo;

import com.google.android.gms.maps.model.LatLng;

public class GeoUtils {
    /**
     * Throws here, unlike the Maps utility, which returns a boolean.
     */
    public static boolean containsLocation(double lat, double lng, java.util.List<LatLng> polygon, boolean geodesic) { throw new UnsupportedOperationException(); }
}
