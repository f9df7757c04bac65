package binder;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups for the view binding classes.
 */
public class ViewBinder {
    /** The view with this id in the layout; a layout without it is an error. */
    public static <T extends View> T findRequiredView(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    /** The view with this id below one of root's direct children (an included layout), or null. */
    public static <T extends View> T findChildView(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
