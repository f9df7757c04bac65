// Compile-time declaration of com.google.android.gms.maps.UiSettings (see stubs/mapping.txt).
package u9;

/**
 * All methods throw UnsupportedOperationException; UiSettings instead reads and toggles map
 * controls.
 */
public final class l_2 {
    public boolean a() { throw new UnsupportedOperationException(); }
    public boolean b() { throw new UnsupportedOperationException(); }
    public void e(boolean on) { throw new UnsupportedOperationException(); }
    public void f(boolean on) { throw new UnsupportedOperationException(); }
    public void g(boolean on) { throw new UnsupportedOperationException(); }
    public void h(boolean on) { throw new UnsupportedOperationException(); }
    public void j(boolean on) { throw new UnsupportedOperationException(); }
    public void k(boolean on) { throw new UnsupportedOperationException(); }
    public void l(boolean on) { throw new UnsupportedOperationException(); }
}
