// Compile-time declaration of com.google.android.gms.maps.model.PolygonOptions (see stubs/mapping.txt).
package w9;

/**
 * Setters throw; PolygonOptions returns itself for chaining.
 */
public final class m_2 {
    public m_2 h(Iterable<com.google.android.gms.maps.model.LatLng> points) { throw new UnsupportedOperationException(); }
    public m_2 X0(int color) { throw new UnsupportedOperationException(); }
    public m_2 i1(int color) { throw new UnsupportedOperationException(); }
}
