// Compile-time declaration of com.google.android.gms.maps.OnMapReadyCallback (see stubs/mapping.txt).
package u9;

public interface g_2 {
    void K0(c_2 map);
}
