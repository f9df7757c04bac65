// Compile-time view of androidx.recyclerview.widget.GridLayoutManager (minified members in LinearLayoutManager, see stubs/mapping.txt).
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    /**
     * Both constructors call the LinearLayoutManager stub constructor, which throws, so
     * construction always fails and spanCount is ignored.
     */
    public GridLayoutManager(Context c, int spanCount) { super(c); }
    public GridLayoutManager(Context c, int spanCount, int orientation, boolean reverse) { super(c); }
    public int getSpanCount() { throw new UnsupportedOperationException(); }
    public void setSpanCount(int spanCount) { throw new UnsupportedOperationException(); }
    public void setSpanSizeLookup(SpanSizeLookup l) { throw new UnsupportedOperationException(); }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
