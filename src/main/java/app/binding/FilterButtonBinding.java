/*
 * Wraps the filter-button row layout. inflate creates the view and hands it to bind, which looks
 * up the required button by id and throws a NullPointerException naming that id when it is absent.
 * The root frame serves as both the root and the container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.yumasoft.ypos.sushiwhite.customer.R;

import views.ViewBinder;

public final class FilterButtonBinding {
    private final FrameLayout rootView;

    public final AppCompatButton rowButton;

    public final FrameLayout container;

    private FilterButtonBinding(FrameLayout rootView, AppCompatButton rowButton,
            FrameLayout container) {
        this.rootView = rootView;
        this.rowButton = rowButton;
        this.container = container;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    public static FilterButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FilterButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the parent only supplies layout params; any attach is done explicitly
        // just below.
        View root = inflater.inflate(R.layout.browse_li_filter_button, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FilterButtonBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set, which leads to the error
        // path below.
        missingId: {
            id = R.id.rowButton;
            AppCompatButton rowButton = ViewBinder.findChildView(rootView, id);
            if (rowButton == null) {
                break missingId;
            }

            // The root frame layout doubles as the container.
            return new FilterButtonBinding((FrameLayout) rootView, rowButton, (FrameLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public View getRoot() {
        return getRootView();
    }
}
