// Compile-time view of com.google.android.material.bottomsheet.BottomSheetBehavior with minified members (see stubs/mapping.txt).
package com.google.android.material.bottomsheet;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    /**
     * This throws here. The real from() returns the view's BottomSheetBehavior, or throws
     * IllegalArgumentException when there is none.
     */
    public static <V extends View> BottomSheetBehavior<V> from(V view) { throw new UnsupportedOperationException(); }
    public void e0(BottomSheetCallback callback) { throw new UnsupportedOperationException(); }
    public void U0(int peekHeight) { throw new UnsupportedOperationException(); }
    public void Z0(int state) { throw new UnsupportedOperationException(); }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);
        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
