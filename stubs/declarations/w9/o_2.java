// Compile-time declaration of com.google.android.gms.maps.model.VisibleRegion (see stubs/mapping.txt).
package w9;

import com.google.android.gms.maps.model.LatLng;

public final class o_2 {
    public LatLng a, b, c, d;
}
