/*
 * Wraps the empty_ui layout, whose root is a single TextView, so callers get typed access to it.
 * Both inflate overloads inflate the layout and hand the root to bind. bind casts the root and
 * builds the holder, and it can also be called directly on a view that is already inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yumasoft.ypos.sushiwhite.customer.R;

public final class EmptyUiBinding {
    private final @NonNull TextView rootView;

    public final @NonNull TextView message;

    private EmptyUiBinding(@NonNull TextView rootView, @NonNull TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    public @NonNull View getRootView() {
        return getRoot();
    }

    public @NonNull TextView getRoot() {
        return rootView;
    }

    public static @NonNull EmptyUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull EmptyUiBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params because attachToRoot is false; with
        // attachToParent true the parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.empty_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull EmptyUiBinding bind(@NonNull View rootView) {
        // A null root would pass the casts below and yield a binding whose fields hold null, so it
        // is rejected here first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Root and message are the same TextView object; a root of any other type fails here with
        // ClassCastException.
        return new EmptyUiBinding((TextView) rootView, (TextView) rootView
                );
    }
}
