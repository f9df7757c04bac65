// Compile-time view of com.google.android.material.appbar.AppBarLayout with minified members and OnOffsetChangedListener f_2 (see stubs/mapping.txt).
package com.google.android.material.appbar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarLayout extends android.widget.LinearLayout {
    public AppBarLayout(android.content.Context c) { super(c); }
    public void addOnOffsetChangedListener(OnOffsetChangedListener l) { throw new UnsupportedOperationException(); }
    public final int getTotalScrollRange() { throw new UnsupportedOperationException(); }
    /**
     * This throws here instead of expanding or collapsing the bar, animated when requested.
     */
    public void setExpanded(boolean expanded, boolean animate) { throw new UnsupportedOperationException(); }
    public void d(f_2 l) { throw new UnsupportedOperationException(); }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public interface f_2 {
        void a(AppBarLayout appBarLayout, int verticalOffset);
    }

    public static class BaseBehavior<T extends AppBarLayout> extends CoordinatorLayout.Behavior<T> {
        public void setDragCallback(BaseDragCallback callback) { throw new UnsupportedOperationException(); }

        public abstract static class BaseDragCallback<T extends AppBarLayout> {
            public abstract boolean canDrag(T appBarLayout);
        }
    }

    public static class Behavior extends BaseBehavior<AppBarLayout> {
        /**
         * This throws here, whereas the real no-argument constructor builds a usable behavior.
         */
        public Behavior() { throw new UnsupportedOperationException(); }

        public abstract static class DragCallback extends BaseBehavior.BaseDragCallback<AppBarLayout> {
        }
    }
}
