/*
 * Gives typed access to the five child views of the home_screen_stores_li layout, whose root is a
 * CardView. inflate inflates the layout without attaching, optionally adds it to the given parent,
 * and passes the root to bind. bind finds the children by id in a fixed order and throws on the
 * first one that is absent, so a holder is only built when all five exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.mirotra.customer.core.common.views.SixteenToNineImageView;
import com.yumasoft.ypos.sushiwhite.customer.R;

import binder.ViewBinder;

public final class HomeScreenStoresBinding {
    /**
     * Private; callers reach it through getRoot(), typed as CardView, or through getRootView() as
     * a plain View.
     */
    private final @NonNull CardView rootCard;

    public final @NonNull TextView distance;

    public final @NonNull TextView nearestStore;

    public final @NonNull TextView openedStores;

    public final @NonNull TextView ourAddress;

    public final @NonNull SixteenToNineImageView storesImage;

    private HomeScreenStoresBinding(@NonNull CardView rootCard, @NonNull TextView distance,
                                  @NonNull TextView nearestStore, @NonNull TextView openedStores,
                                  @NonNull TextView ourAddress, @NonNull SixteenToNineImageView storesImage) {
        this.rootCard = rootCard;
        this.distance = distance;
        this.nearestStore = nearestStore;
        this.openedStores = openedStores;
        this.ourAddress = ourAddress;
        this.storesImage = storesImage;
    }

    public @NonNull View getRootView() {
        return getRoot();
    }

    public @NonNull CardView getRoot() {
        return rootCard;
    }

    public static @NonNull HomeScreenStoresBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull HomeScreenStoresBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below, and attachToParent
        // true requires a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.home_screen_stores_li, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull HomeScreenStoresBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the missing view for the error message.
        int id;
        missingId: {
            // Order decides which id is reported: with both homescreen_our_address and
            // homescreen_stores_image absent, the block breaks at the address, so the message
            // names homescreen_our_address.
            id = R.id.homescreen_distance;
            TextView distance = ViewBinder.findRequiredView(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.homescreen_nearest_store;
            TextView nearestStore = ViewBinder.findRequiredView(rootView, id);
            if (nearestStore == null) {
                break missingId;
            }

            id = R.id.homescreen_opened_stores;
            TextView openedStores = ViewBinder.findRequiredView(rootView, id);
            if (openedStores == null) {
                break missingId;
            }

            id = R.id.homescreen_our_address;
            TextView ourAddress = ViewBinder.findRequiredView(rootView, id);
            if (ourAddress == null) {
                break missingId;
            }

            id = R.id.homescreen_stores_image;
            SixteenToNineImageView storesImage = ViewBinder.findRequiredView(rootView, id);
            if (storesImage == null) {
                break missingId;
            }

            // The root cast runs only after all five lookups succeed; a root that is not a
            // CardView fails here with ClassCastException.
            return new HomeScreenStoresBinding((CardView) rootView, distance, nearestStore,
                    openedStores, ourAddress, storesImage);
        }
        // getResourceName turns the int id into its package:type/entry name and throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
