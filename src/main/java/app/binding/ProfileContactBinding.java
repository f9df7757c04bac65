/*
 * Gives typed access to the profile_li_contact_rtl layout: a LinearLayout root holding a
 * default-marker label, an icon and a title. The inflate overloads inflate the layout without
 * attaching, optionally add it to the given parent, and hand the root to bind. bind looks up the
 * three children in a fixed order and throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.sushiwhite.customer.R;

import binder.ViewBinder;

public final class ProfileContactBinding {
    private final @NonNull LinearLayout rootLayout;
    public final @NonNull TextView defaultMarker;

    public final @NonNull ImageView icon;

    public final @NonNull TextView title;

    private ProfileContactBinding(@NonNull LinearLayout rootLayout, @NonNull TextView defaultMarker,
                                @NonNull ImageView icon, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.defaultMarker = defaultMarker;
        this.icon = icon;
        this.title = title;
    }

    public @NonNull View getRootView() {
        return getRoot();
    }

    public @NonNull LinearLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull ProfileContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ProfileContactBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent, if any, only provides layout params; attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.profile_li_contact_rtl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ProfileContactBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the missing view for the error message.
        int id;
        missingId: {
            // Only this id comes from the app's R; the icon and title below use platform ids.
            id = R.id.defaultMarker;
            TextView defaultMarker = ViewBinder.findRequiredView(rootView, id);
            if (defaultMarker == null) {
                break missingId;
            }

            // The layout must declare these views with @android:id/icon and @android:id/title; if
            // the icon is absent, the message reads "Missing required view with ID:
            // android:id/icon".
            id = android.R.id.icon;
            ImageView icon = ViewBinder.findRequiredView(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = android.R.id.title;
            TextView title = ViewBinder.findRequiredView(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after all
            // three lookups succeed.
            return new ProfileContactBinding((LinearLayout) rootView, defaultMarker, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
