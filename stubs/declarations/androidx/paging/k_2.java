// Compile-time declaration of androidx.paging.PositionalDataSource (see stubs/mapping.txt).
package androidx.paging;

import java.util.List;

public abstract class k_2<T> extends d_2<Integer, T> {
    public abstract void m(d_2 params, b_2<T> callback);
    public abstract void n(g_2 params, e_2<T> callback);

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
