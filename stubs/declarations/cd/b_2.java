// Compile-time declaration of com.google.maps.android.PolyUtil (see stubs/mapping.txt).
package cd;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {
    public static boolean b(LatLng point, java.util.List<LatLng> polygon, boolean geodesic) { throw new UnsupportedOperationException(); }
}
