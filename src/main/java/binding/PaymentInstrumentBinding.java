/*
 * Inflates the payment instrument screen and keeps its FrameLayout root, exposed both by getRoot
 * and as content, with the RecyclerView found under payment_instrumentList.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.sushiwhite.customer.R;

/** Binding of payment_f_payment_instrument: the list of payment instruments over its spinner. */
public final class PaymentInstrumentBinding {
    private final FrameLayout rootView;
    public final FrameLayout content;
    public final RecyclerView list;

    private PaymentInstrumentBinding(FrameLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        // content and rootView are the same FrameLayout, so code using either one changes the same
        // view.
        this.content = rootView;
        this.list = list;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PaymentInstrumentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding afterwards makes inflate return the layout's own root,
        // which the FrameLayout cast needs; with true it would return parent.
        View root = inflater.inflate(R.layout.payment_f_payment_instrument, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PaymentInstrumentBinding((FrameLayout) root, root.findViewById(R.id.payment_instrumentList));
    }
}
