// Compile-time view of androidx.recyclerview.widget.LinearLayoutManager with minified members (see stubs/mapping.txt).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;
    /**
     * Both constructors throw UnsupportedOperationException, so neither this stub nor
     * GridLayoutManager can be instantiated, unlike the real classes.
     */
    public LinearLayoutManager(Context c) { throw new UnsupportedOperationException(); }
    public LinearLayoutManager(Context c, int orientation, boolean reverse) { throw new UnsupportedOperationException(); }
    public android.graphics.PointF computeScrollVectorForPosition(int targetPosition) { throw new UnsupportedOperationException(); }
    public int getOrientation() { throw new UnsupportedOperationException(); }
    public void setOrientation(int orientation) { throw new UnsupportedOperationException(); }
    public int E2() { throw new UnsupportedOperationException(); }
    public int findLastVisibleItemPosition() { throw new UnsupportedOperationException(); }
    public int H2() { throw new UnsupportedOperationException(); }
    public void l3(int position, int offset) { throw new UnsupportedOperationException(); }
    public void n3(int orientation) { throw new UnsupportedOperationException(); }
}
