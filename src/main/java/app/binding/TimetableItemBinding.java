/*
 * Binds a layout whose root is itself the TextView. bind does no child lookup, so rootView and
 * timetableText hold the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yumasoft.ypos.sushiwhite.customer.R;

public final class TimetableItemBinding {
    private final TextView rootView;

    public final TextView timetableText;

    private TimetableItemBinding(TextView rootView, TextView timetableText) {
        this.rootView = rootView;
        this.timetableText = timetableText;
    }

    /**
     * Same object as timetableText.
     */
    public TextView getRootView() {
        return rootView;
    }

    public static TimetableItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TimetableItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached; the explicit addView below performs any attach, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.store_li_timetable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TimetableItemBinding bind(View rootView) {
        // Rejects a null root explicitly. A root that is not a TextView fails instead at the cast
        // with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root is the text view itself.
        TextView timetableText = (TextView) rootView;
        return new TimetableItemBinding((TextView) rootView, timetableText);
    }

    public View getRoot() {
        return getRootView();
    }
}
