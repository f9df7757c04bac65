/*
 * Wraps the order_li_message_busy layout, whose root is itself a TextView, for typed access.
 * inflate creates the view and delegates to bind, which needs no id lookups because the only view
 * exposed is the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.sushiwhite.customer.R;

public final class OrderBusyMessageBinding {
    private final @NonNull TextView rootView;

    public final @NonNull TextView message;

    private OrderBusyMessageBinding(@NonNull TextView rootView, @NonNull TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    public @NonNull View getRootView() {
        return getRoot();
    }

    public @NonNull TextView getRoot() {
        return rootView;
    }

    public static @NonNull OrderBusyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull OrderBusyMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout params; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.order_li_message_busy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull OrderBusyMessageBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so without this check a null root would produce a binding
        // whose non-null fields hold null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields refer to one TextView; a root of another type fails with ClassCastException.
        return new OrderBusyMessageBinding((TextView) rootView, (TextView) rootView
                );
    }
}
