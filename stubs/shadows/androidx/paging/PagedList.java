// Compile-time view of androidx.paging.PagedList with the minified setPageSize c of Config.Builder (see stubs/mapping.txt).
package androidx.paging;

public abstract class PagedList<T> extends java.util.AbstractList<T> {
    public static class Config {
        public static final class Builder {
            public Builder c(int pageSize) { throw new UnsupportedOperationException(); }
            public Builder setPageSize(int pageSize) { throw new UnsupportedOperationException(); }
            public Builder setEnablePlaceholders(boolean on) { throw new UnsupportedOperationException(); }
            public Config build() { throw new UnsupportedOperationException(); }
        }
    }
}
