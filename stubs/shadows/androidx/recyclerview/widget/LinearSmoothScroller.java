// Compile-time view of androidx.recyclerview.widget.LinearSmoothScroller with minified calculateDyToMakeVisible v (see stubs/mapping.txt).
package androidx.recyclerview.widget;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public LinearSmoothScroller(android.content.Context c) { throw new UnsupportedOperationException(); }
    /**
     * This throws here. The real method derives scroll speed per pixel from the display density.
     */
    protected float calculateSpeedPerPixel(android.util.DisplayMetrics dm) { throw new UnsupportedOperationException(); }
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snap) { throw new UnsupportedOperationException(); }
    public int v(android.view.View view, int snap) { throw new UnsupportedOperationException(); }
}
