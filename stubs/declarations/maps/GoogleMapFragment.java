// Compile-time declaration of com.google.android.gms.maps.SupportMapFragment (see stubs/mapping.txt).
package maps;

public class GoogleMapFragment extends androidx.fragment.app.Fragment {
    public void getMapAsync(OnMapReadyCallback cb) { throw new UnsupportedOperationException(); }
}
