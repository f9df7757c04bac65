/*
 * Gives typed access to the browse_li_filter_switch row layout: a FrameLayout root holding a name
 * label and a switch. The inflate overloads inflate the layout, optionally attach it, and pass its
 * root to bind. bind looks up each child by id in a fixed order and either returns a holder or
 * throws an exception naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.sushiwhite.customer.R;

import binder.ViewBinder;

public final class FilterSwitchBinding {
    private final @NonNull FrameLayout rootLayout;
    public final @NonNull TextView rowName;

    public final @NonNull Switch rowSwitch;

    public final @NonNull FrameLayout rowContainer;

    private FilterSwitchBinding(@NonNull FrameLayout rootLayout, @NonNull TextView rowName,
                              @NonNull Switch rowSwitch, @NonNull FrameLayout rowContainer) {
        this.rootLayout = rootLayout;
        this.rowName = rowName;
        this.rowSwitch = rowSwitch;
        this.rowContainer = rowContainer;
    }

    public @NonNull View getRootView() {
        return getRoot();
    }

    public @NonNull FrameLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull FilterSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull FilterSwitchBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent supply layout params,
        // while the call still returns the row's own root for binding; attachToParent true with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.browse_li_filter_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull FilterSwitchBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the missing view for the error message.
        int id;
        missingId: {
            id = R.id.rowName;
            TextView rowName = ViewBinder.findRequiredView(rootView, id);
            if (rowName == null) {
                break missingId;
            }

            id = R.id.rowSwitch;
            Switch rowSwitch = ViewBinder.findRequiredView(rootView, id);
            if (rowSwitch == null) {
                break missingId;
            }

            // This is not looked up by id: it is the root itself, so rowContainer and getRoot()
            // return the same FrameLayout.
            FrameLayout rowContainer = (FrameLayout) rootView;

            return new FilterSwitchBinding((FrameLayout) rootView, rowName, rowSwitch, rowContainer
                    );
        }
        // Example: if rowSwitch is absent, id still holds R.id.rowSwitch, and the message reads
        // "Missing required view with ID: " followed by a name of the form package:id/rowSwitch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
