// Compile-time declaration of androidx.paging.DataSource (see stubs/mapping.txt).
package androidx.paging;

public abstract class d_2<Key, Value> {
    public abstract static class b_2<Key, Value> {
        public abstract d_2<Key, Value> a();
    }
}
