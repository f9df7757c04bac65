// Compile-time view of androidx.recyclerview.widget.RecyclerView with minified members (see stubs/mapping.txt).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public static final int VERTICAL = 1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public RecyclerView(Context c) { super(c); }
    protected void onLayout(boolean changed, int l, int t, int r, int b) { throw new UnsupportedOperationException(); }
    public void addItemDecoration(ItemDecoration d) { throw new UnsupportedOperationException(); }
    public void addOnScrollListener(OnScrollListener l) { throw new UnsupportedOperationException(); }
    public Adapter getAdapter() { throw new UnsupportedOperationException(); }
    public LayoutManager getLayoutManager() { throw new UnsupportedOperationException(); }
    public void setAdapter(Adapter a) { throw new UnsupportedOperationException(); }
    public void setHasFixedSize(boolean on) { throw new UnsupportedOperationException(); }
    public void setItemAnimator(ItemAnimator a) { throw new UnsupportedOperationException(); }
    public void setLayoutManager(LayoutManager m) { throw new UnsupportedOperationException(); }
    public void l(OnScrollListener l) { throw new UnsupportedOperationException(); }
    public void o1(int dx, int dy) { throw new UnsupportedOperationException(); }
    public void s1(int position) { throw new UnsupportedOperationException(); }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
        public final void bindViewHolder(VH holder, int position) { throw new UnsupportedOperationException(); }
        public long getItemId(int position) { throw new UnsupportedOperationException(); }
        public int getItemViewType(int position) { throw new UnsupportedOperationException(); }
        public final void notifyDataSetChanged() { throw new UnsupportedOperationException(); }
        public final void notifyItemChanged(int position) { throw new UnsupportedOperationException(); }
        public final void notifyItemInserted(int position) { throw new UnsupportedOperationException(); }
        public final void notifyItemRangeInserted(int start, int count) { throw new UnsupportedOperationException(); }
        public final void notifyItemRangeRemoved(int start, int count) { throw new UnsupportedOperationException(); }
        public final void notifyItemRemoved(int position) { throw new UnsupportedOperationException(); }
        public void setHasStableIds(boolean on) { throw new UnsupportedOperationException(); }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public ViewHolder(View itemView) { this.itemView = itemView; }
        public final int getAdapterPosition() { throw new UnsupportedOperationException(); }
    }

    public abstract static class LayoutManager {
        public void onLayoutCompleted(State state) { throw new UnsupportedOperationException(); }
        public void smoothScrollToPosition(RecyclerView rv, State state, int position) { throw new UnsupportedOperationException(); }
        public void startSmoothScroll(SmoothScroller s) { throw new UnsupportedOperationException(); }
        public int getPaddingBottom() { throw new UnsupportedOperationException(); }
        public int getPaddingTop() { throw new UnsupportedOperationException(); }
        public boolean C() { throw new UnsupportedOperationException(); }
        public int k0(View v) { throw new UnsupportedOperationException(); }
        public int q0(View v) { throw new UnsupportedOperationException(); }
        public boolean q2() { throw new UnsupportedOperationException(); }
        public int s0() { throw new UnsupportedOperationException(); }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) { super(width, height); }
    }

    public static class State {
        public int b() { throw new UnsupportedOperationException(); }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView rv, int newState) { throw new UnsupportedOperationException(); }
        public void onScrolled(RecyclerView rv, int dx, int dy) { throw new UnsupportedOperationException(); }
    }

    public abstract static class ItemDecoration {
    }

    public abstract static class ItemAnimator {
        public void setAddDuration(long d) { throw new UnsupportedOperationException(); }
        public void setRemoveDuration(long d) { throw new UnsupportedOperationException(); }
        public void setMoveDuration(long d) { throw new UnsupportedOperationException(); }
    }

    public abstract static class SmoothScroller {
        public PointF computeScrollVectorForPosition(int targetPosition) { throw new UnsupportedOperationException(); }
        public LayoutManager getLayoutManager() { throw new UnsupportedOperationException(); }
        public void q(int targetPosition) { throw new UnsupportedOperationException(); }
    }
}
