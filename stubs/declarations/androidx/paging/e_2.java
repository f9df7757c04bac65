// Compile-time declaration of androidx.paging.LivePagedListBuilder (see stubs/mapping.txt).
package androidx.paging;

public final class e_2<Key, Value> {
    /**
     * Throws instead of building a LivePagedListBuilder.
     */
    public e_2(d_2.b_2<Key, Value> factory, g_2.e_2 config) { throw new UnsupportedOperationException(); }
    public androidx.lifecycle.z_2 a() { throw new UnsupportedOperationException(); }
}
