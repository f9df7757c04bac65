// Compile-time declaration of androidx.paging.PagedList (see stubs/mapping.txt).
package androidx.paging;

public abstract class g_2<T> {
    public static class e_2 {
        /**
         * Each method throws, unlike PagedList.Config.Builder's chaining setters.
         */
        public static final class a_2 {
            public a_2 b(boolean enablePlaceholders) { throw new UnsupportedOperationException(); }
            public a_2 c(int pageSize) { throw new UnsupportedOperationException(); }
            public e_2 a() { throw new UnsupportedOperationException(); }
        }
    }
}
