/*
 * Gives typed access to the nine child views of the modifier_non_plural layout, whose root is a
 * FrameLayout. The inflate overloads inflate the layout without attaching, optionally add it to
 * the given parent, then pass the root to bind. bind resolves each child by id in the order the
 * fields are declared and throws on the first one that is absent, so a returned binding has every
 * field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.mirotra.customer.core.common.views.CircleView;
import com.mirotra.customer.core.common.views.SquareImageView;
import com.yumasoft.ypos.sushiwhite.customer.R;

import binder.ViewBinder;

public final class ModifierNonPluralBinding {
    /**
     * The outer FrameLayout, kept private and exposed only through getRoot() and getRootView().
     */
    private final @NonNull FrameLayout rootLayout;
    public final @NonNull CircleView check;

    public final @NonNull SquareImageView image;

    public final @NonNull TextView placeholder;

    public final @NonNull TextView price;

    public final @NonNull TextView name;

    public final @NonNull ImageView nutritionInfo;

    public final @NonNull TextView outOfStock;

    public final @NonNull TextView quantityByStopList;

    /**
     * Found by R.id.root_layout as a child MaterialCardView, so despite its name it is a different
     * view from the FrameLayout that getRoot() returns.
     */
    public final @NonNull MaterialCardView rootCard;

    private ModifierNonPluralBinding(@NonNull FrameLayout rootLayout, @NonNull CircleView check,
                                   @NonNull SquareImageView image, @NonNull TextView placeholder,
                                   @NonNull TextView price, @NonNull TextView name,
                                   @NonNull ImageView nutritionInfo, @NonNull TextView outOfStock,
                                   @NonNull TextView quantityByStopList,
                                   @NonNull MaterialCardView rootCard) {
        this.rootLayout = rootLayout;
        this.check = check;
        this.image = image;
        this.placeholder = placeholder;
        this.price = price;
        this.name = name;
        this.nutritionInfo = nutritionInfo;
        this.outOfStock = outOfStock;
        this.quantityByStopList = quantityByStopList;
        this.rootCard = rootCard;
    }

    public @NonNull View getRootView() {
        return getRoot();
    }

    public @NonNull FrameLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull ModifierNonPluralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ModifierNonPluralBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Without attaching, the parent only provides layout params; with attachToParent true, a
        // null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.modifier_non_plural, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ModifierNonPluralBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the missing view for the error message.
        int id;
        missingId: {
            // Lookups run top to bottom and stop at the first miss: if both modifier_check and
            // modifier_image are absent, id stays R.id.modifier_check and only that id is
            // reported.
            id = R.id.modifier_check;
            CircleView check = ViewBinder.findRequiredView(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.modifier_image;
            SquareImageView image = ViewBinder.findRequiredView(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.modifier_placeholder;
            TextView placeholder = ViewBinder.findRequiredView(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.modifier_price;
            TextView price = ViewBinder.findRequiredView(rootView, id);
            if (price == null) {
                break missingId;
            }

            // From here the ids drop the modifier_ prefix used above; each must match the layout's
            // id exactly, or bind throws naming it.
            id = R.id.name;
            TextView name = ViewBinder.findRequiredView(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.nutrition_info;
            ImageView nutritionInfo = ViewBinder.findRequiredView(rootView, id);
            if (nutritionInfo == null) {
                break missingId;
            }

            id = R.id.out_of_stock;
            TextView outOfStock = ViewBinder.findRequiredView(rootView, id);
            if (outOfStock == null) {
                break missingId;
            }

            id = R.id.quantity_by_stop_list;
            TextView quantityByStopList = ViewBinder.findRequiredView(rootView, id);
            if (quantityByStopList == null) {
                break missingId;
            }

            // This id names the inner card, not the root passed in, so a layout whose card lacks
            // it fails here even though the root exists.
            id = R.id.root_layout;
            MaterialCardView rootCard = ViewBinder.findRequiredView(rootView, id);
            if (rootCard == null) {
                break missingId;
            }

            // The root is cast only after all nine lookups succeed; a root that is not a
            // FrameLayout fails with ClassCastException.
            return new ModifierNonPluralBinding((FrameLayout) rootView, check, image, placeholder,
                    price, name, nutritionInfo, outOfStock, quantityByStopList, rootCard);
        }
        // Example: a missing out_of_stock view gives "Missing required view with ID: " followed by
        // a name of the form package:id/out_of_stock.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
