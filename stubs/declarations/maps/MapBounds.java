// Compile-time declaration of com.google.android.gms.maps.model.VisibleRegion (see stubs/mapping.txt).
package maps;

import com.google.android.gms.maps.model.LatLng;

public final class MapBounds {
    public LatLng nearLeft, nearRight, farLeft, farRight;
}
