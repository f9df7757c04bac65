package behaviors;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps a collapsing app bar from being dragged by touches on the bar itself; it moves only with
 * the content scrolled under it.
 */
public class AppBarDragCallback extends AppBarLayout.Behavior.DragCallback {
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }
}
