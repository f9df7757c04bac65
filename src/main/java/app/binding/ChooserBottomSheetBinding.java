/*
 * Inflates chooser_bottom_sheet and keeps its LinearLayout root together with the ListView found
 * under address_list; inflate is the only way to build one, since the constructor is private.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.yumasoft.ypos.sushiwhite.customer.R;

/** Binding of chooser_bottom_sheet: a hint above the list of choices. */
public final class ChooserBottomSheetBinding {
    private final LinearLayout rootView;
    public final ListView addressList;

    private ChooserBottomSheetBinding(LinearLayout rootView, ListView addressList) {
        this.rootView = rootView;
        this.addressList = addressList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChooserBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards means inflate always returns the
        // layout's own root, which the LinearLayout cast below needs; inflating with true would
        // return parent instead.
        View root = inflater.inflate(R.layout.chooser_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // address_list is looked up without a check, so a layout without it leaves addressList
        // null.
        return new ChooserBottomSheetBinding((LinearLayout) root, root.findViewById(R.id.address_list));
    }
}
