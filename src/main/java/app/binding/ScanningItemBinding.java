/*
 * Inflates one row of the scanned items list from scanning_li. It keeps the row's root with the
 * image, initial, name, price and remove views found under it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * View holder for a line of the scanned items list (scanning_li).
 */
public final class ScanningItemBinding {
    private final View root;
    public final ImageView itemImage;
    public final TextView itemInitial;
    public final TextView itemName;
    public final TextView itemPrice;
    public final View removeButton;

    /**
     * Plain findViewById lookups: a missing id leaves its field null instead of failing, unlike
     * the find helper of the auth bindings.
     */
    private ScanningItemBinding(View root) {
        this.root = root;
        itemImage = root.findViewById(R.id.item_image);
        itemInitial = root.findViewById(R.id.item_initial);
        itemName = root.findViewById(R.id.item_name);
        itemPrice = root.findViewById(R.id.item_price);
        removeButton = root.findViewById(R.id.remove_button);
    }

    public View getRoot() {
        return root;
    }

    public static ScanningItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unlike the chooser and payment bindings, attachToParent goes straight to inflate. With
        // true, inflate returns parent, so root and every lookup would then be the parent rather
        // than the row.
        return new ScanningItemBinding(inflater.inflate(R.layout.scanning_li, parent, attachToParent));
    }
}
