/*
 * Inflates the cart screen and keeps its root with the items list, the summary area and the
 * checkout and secondary buttons. All are found by plain findViewById, so each is null when its id
 * is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * View holder for the cart screen (store_f_shopping_cart).
 */
public final class StoreFShoppingCartBinding {
    private final View root;
    public final RecyclerView itemsList;
    public final View summaryLayout;
    public final Button checkoutButton;
    public final Button secondaryButton;

    private StoreFShoppingCartBinding(View root) {
        this.root = root;
        itemsList = root.findViewById(R.id.items_list);
        summaryLayout = root.findViewById(R.id.summary_layout);
        checkoutButton = root.findViewById(R.id.checkout_button);
        secondaryButton = root.findViewById(R.id.secondary_button);
    }

    public View getRoot() {
        return root;
    }

    public static StoreFShoppingCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed straight to inflate. With true, inflate returns parent, so root
        // and all lookups would then be made on the parent.
        return new StoreFShoppingCartBinding(inflater.inflate(R.layout.store_f_shopping_cart, parent, attachToParent));
    }
}
