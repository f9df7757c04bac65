// Compile-time declaration of com.google.android.gms.maps.GoogleMap (see stubs/mapping.txt).
package maps;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import mapobjects.MapMarker;
import mapobjects.PolygonOptions;

/**
 * Every method throws UnsupportedOperationException, whereas GoogleMap carries out the call, such
 * as moving the camera or adding a marker.
 */
public class MapController {
    public final CameraPosition getCameraPosition() { throw new UnsupportedOperationException(); }
    public final u9.l_2 getUiSettings() { throw new UnsupportedOperationException(); }
    public final MapMarker addMarker(MarkerOptions o) { throw new UnsupportedOperationException(); }
    public final Polygon addPolygon(PolygonOptions o) { throw new UnsupportedOperationException(); }
    public final void animateCamera(CameraUpdate u) { throw new UnsupportedOperationException(); }
    public final void clear() { throw new UnsupportedOperationException(); }
    public final void moveCamera(CameraUpdate u) { throw new UnsupportedOperationException(); }
    public final void setInfoWindowAdapter(InfoWindowAdapter a) { throw new UnsupportedOperationException(); }
    public final void setMyLocationEnabled(boolean on) { throw new UnsupportedOperationException(); }
    public final void setOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener l) { throw new UnsupportedOperationException(); }
    public final void setOnMapClickListener(GoogleMap.OnMapClickListener l) { throw new UnsupportedOperationException(); }
    public void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback c) { throw new UnsupportedOperationException(); }

    public interface InfoWindowAdapter {
        android.view.View a(MapMarker m);
        android.view.View b(MapMarker m);
    }
}
