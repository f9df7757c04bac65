// Compile-time declaration of com.google.android.gms.maps.SupportMapFragment (see stubs/mapping.txt).
package u9;

public class k_2 extends androidx.fragment.app.Fragment {
    public void B2(g_2 cb) { throw new UnsupportedOperationException(); }
}
