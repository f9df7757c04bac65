// Compile-time declaration of androidx.paging.DataSource (see stubs/mapping.txt).
package androidx.paging;

public abstract class d_2<Key, Value> {
    /**
     * Both methods throw, whereas DataSource.Factory subclasses create data sources.
     */
    public abstract static class b_2<Key, Value> extends DataSource.Factory<Key, Value> {
        public DataSource<Key, Value> a() { throw new UnsupportedOperationException(); }
        @Override
        public DataSource<Key, Value> create() { throw new UnsupportedOperationException(); }
    }
}
