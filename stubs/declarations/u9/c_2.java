// Compile-time declaration of com.google.android.gms.maps.GoogleMap (see stubs/mapping.txt).
package u9;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;

/**
 * Every map call throws UnsupportedOperationException, unlike GoogleMap, which adds markers and
 * polygons, moves the camera and registers listeners.
 */
public class c_2 {
    public final w9.h_2 a(w9.i_2 o) { throw new UnsupportedOperationException(); }
    public final Polygon b(w9.m_2 o) { throw new UnsupportedOperationException(); }
    public final void c(u9.a_2 u) { throw new UnsupportedOperationException(); }
    public final void d(u9.a_2 u, int ms, a_2 cb) { throw new UnsupportedOperationException(); }
    public final void e() { throw new UnsupportedOperationException(); }
    public final CameraPosition f() { throw new UnsupportedOperationException(); }
    public final Projection g() { throw new UnsupportedOperationException(); }
    public final l_2 h() { throw new UnsupportedOperationException(); }
    public final void i(u9.a_2 u) { throw new UnsupportedOperationException(); }
    public final void m(b_2 a) { throw new UnsupportedOperationException(); }
    public final void t(boolean on) { throw new UnsupportedOperationException(); }
    public final void u(GoogleMap.OnCameraIdleListener l) { throw new UnsupportedOperationException(); }
    public final void x(GoogleMap.OnCameraMoveStartedListener l) { throw new UnsupportedOperationException(); }
    public final void B(j_2 l) { throw new UnsupportedOperationException(); }
    public final void E(m_2 l) { throw new UnsupportedOperationException(); }
    public void F(GoogleMap.OnMapLoadedCallback c) { throw new UnsupportedOperationException(); }
    public final void H(p_2 l) { throw new UnsupportedOperationException(); }

    public interface a_2 {
        void a();
        void b();
    }

    public interface b_2 {
        android.view.View a(w9.h_2 m);
        android.view.View b(w9.h_2 m);
    }

    public interface j_2 {
        void onInfoWindowClick(w9.h_2 m);
    }

    public interface m_2 {
        void R0(LatLng l);
    }

    public interface p_2 {
        boolean onMarkerClick(w9.h_2 m);
    }
}
