// Compile-time declaration of androidx.lifecycle.MutableLiveData (see stubs/mapping.txt).
package androidx.lifecycle;

public class c0_2<T> extends z_2<T> {
    public c0_2() {}
    /**
     * Ignores value, unlike MutableLiveData, which stores it.
     */
    public c0_2(T value) {}
    public void m(T value) { throw new UnsupportedOperationException(); }
    public void o(T value) { throw new UnsupportedOperationException(); }
}
