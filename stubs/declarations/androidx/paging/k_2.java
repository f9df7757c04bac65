// Compile-time declaration of androidx.paging.PositionalDataSource (see stubs/mapping.txt). A
// subclass overrides either the minified m/n or the real loadInitial/loadRange.
package androidx.paging;

import java.util.List;

/**
 * loadInitial and loadRange throw here, whereas PositionalDataSource leaves them abstract for
 * subclasses.
 */
public abstract class k_2<T> extends PositionalDataSource<T> {
    public void m(d_2 params, b_2<T> callback) { throw new UnsupportedOperationException(); }
    public void n(g_2 params, e_2<T> callback) { throw new UnsupportedOperationException(); }
    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback) { throw new UnsupportedOperationException(); }
    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback) { throw new UnsupportedOperationException(); }
    public void d() { throw new UnsupportedOperationException(); }

    public abstract static class b_2<T> {
        public abstract void a(List<T> data, int position);
        public abstract void b(List<T> data, int position, int totalCount);
    }

    public static class d_2 {
        public int a;
        public boolean d;
    }

    public abstract static class e_2<T> {
        public abstract void a(List<T> data);
    }

    public static class g_2 {
    }
}
