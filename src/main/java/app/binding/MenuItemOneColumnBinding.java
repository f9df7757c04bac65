/*
 * Binds the one-column menu item row. inflate builds the layout and delegates to bind, which looks
 * up 22 required child views by id in a fixed order and stores them in public final fields. The
 * first lookup that returns null stops binding and raises a NullPointerException carrying that
 * view's resource name, so every instance that exists has all of its fields set. The layout's root
 * must be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.yumasoft.ypos.sushiwhite.customer.R;

import views.ViewBinder;

public final class MenuItemOneColumnBinding {
    /**
     * Root of the inflated layout, exposed through getRootView and getRoot; it is not one of the
     * looked-up children.
     */
    private final FrameLayout rootView;

    public final LinearLayout allergensAndAttrBlock;

    public final ImageView attrHit;

    public final ImageView attrNew;

    public final ImageButton itemAddToCartButton;

    public final AppCompatTextView itemDescription;

    public final ImageView itemImage;

    public final CardView itemImageLayout;

    public final AppCompatTextView itemLabel;

    public final TextView itemPlaceholder;

    public final ImageView itemPointsApplyable;

    public final AppCompatTextView itemPrice;

    public final AppCompatTextView itemPriceWithPromo;

    public final RelativeLayout itemSelectionView;

    public final TextView itemWeight;

    public final LinearLayout nameAllergenBlock;

    public final ImageView nutritionInfo;

    public final TextView outOfStock;

    public final LinearLayout priceLayout;

    public final TextView quantityByStopList;

    /**
     * Typed as plain View, so no particular widget class is expected of it here.
     */
    public final View separator;

    public final GridLayout tagsLayout;

    public final LinearLayout weightAllergensAttrBlock;

    /**
     * Private, so instances come only from bind, which calls it after every lookup has returned
     * non-null.
     */
    private MenuItemOneColumnBinding(FrameLayout rootView, LinearLayout allergensAndAttrBlock,
            ImageView attrHit, ImageView attrNew, ImageButton itemAddToCartButton,
            AppCompatTextView itemDescription, ImageView itemImage, CardView itemImageLayout,
            AppCompatTextView itemLabel, TextView itemPlaceholder, ImageView itemPointsApplyable,
            AppCompatTextView itemPrice, AppCompatTextView itemPriceWithPromo,
            RelativeLayout itemSelectionView, TextView itemWeight, LinearLayout nameAllergenBlock,
            ImageView nutritionInfo, TextView outOfStock, LinearLayout priceLayout,
            TextView quantityByStopList, View separator, GridLayout tagsLayout,
            LinearLayout weightAllergensAttrBlock) {
        // The fields are final and set only here, so a binding keeps pointing at the views found
        // during bind.
        this.rootView = rootView;
        this.allergensAndAttrBlock = allergensAndAttrBlock;
        this.attrHit = attrHit;
        this.attrNew = attrNew;
        this.itemAddToCartButton = itemAddToCartButton;
        this.itemDescription = itemDescription;
        this.itemImage = itemImage;
        this.itemImageLayout = itemImageLayout;
        this.itemLabel = itemLabel;
        this.itemPlaceholder = itemPlaceholder;
        this.itemPointsApplyable = itemPointsApplyable;
        this.itemPrice = itemPrice;
        this.itemPriceWithPromo = itemPriceWithPromo;
        this.itemSelectionView = itemSelectionView;
        this.itemWeight = itemWeight;
        this.nameAllergenBlock = nameAllergenBlock;
        this.nutritionInfo = nutritionInfo;
        this.outOfStock = outOfStock;
        this.priceLayout = priceLayout;
        this.quantityByStopList = quantityByStopList;
        this.separator = separator;
        this.tagsLayout = tagsLayout;
        this.weightAllergensAttrBlock = weightAllergensAttrBlock;
    }

    /**
     * Returns the root with its concrete FrameLayout type.
     */
    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * No parent is given, so the row is neither attached nor given layout params from a parent.
     */
    public static MenuItemOneColumnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuItemOneColumnBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached; a given parent supplies only layout params, and the add
        // below performs the attach.
        View root = inflater.inflate(R.layout.restaurants_li_menu_item_one_column, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails here with a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of the lookups matters only for error reporting: when several children are
     * missing, the message names the first one checked.
     */
    public static MenuItemOneColumnBinding bind(View rootView) {
        // Id of the view being looked up; reported in the error when that view is absent.
        int id;
        // Each failed lookup breaks out of this labeled block, skips the constructor call and
        // falls through to the error path with id unchanged.
        missingId: {
            // Each lookup searches under rootView with the id assigned just before it, so id
            // always names the lookup in progress. The lookups run in the same order as the
            // constructor's parameters.
            id = R.id.allergens_and_attr_block;
            LinearLayout allergensAndAttrBlock = ViewBinder.findChildView(rootView, id);
            if (allergensAndAttrBlock == null) {
                break missingId;
            }

            id = R.id.attr_hit;
            ImageView attrHit = ViewBinder.findChildView(rootView, id);
            if (attrHit == null) {
                break missingId;
            }

            id = R.id.attr_new;
            ImageView attrNew = ViewBinder.findChildView(rootView, id);
            if (attrNew == null) {
                break missingId;
            }

            id = R.id.item_addToCartButton;
            ImageButton itemAddToCartButton = ViewBinder.findChildView(rootView, id);
            if (itemAddToCartButton == null) {
                break missingId;
            }

            id = R.id.item_description;
            AppCompatTextView itemDescription = ViewBinder.findChildView(rootView, id);
            if (itemDescription == null) {
                break missingId;
            }

            id = R.id.item_image;
            ImageView itemImage = ViewBinder.findChildView(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.item_imageLayout;
            CardView itemImageLayout = ViewBinder.findChildView(rootView, id);
            if (itemImageLayout == null) {
                break missingId;
            }

            id = R.id.item_label;
            AppCompatTextView itemLabel = ViewBinder.findChildView(rootView, id);
            if (itemLabel == null) {
                break missingId;
            }

            id = R.id.item_placeholder;
            TextView itemPlaceholder = ViewBinder.findChildView(rootView, id);
            if (itemPlaceholder == null) {
                break missingId;
            }

            id = R.id.item_points_applyable;
            ImageView itemPointsApplyable = ViewBinder.findChildView(rootView, id);
            if (itemPointsApplyable == null) {
                break missingId;
            }

            // Both item_price and item_priceWithPromo are required; a layout missing either one
            // cannot be bound.
            id = R.id.item_price;
            AppCompatTextView itemPrice = ViewBinder.findChildView(rootView, id);
            if (itemPrice == null) {
                break missingId;
            }

            id = R.id.item_priceWithPromo;
            AppCompatTextView itemPriceWithPromo = ViewBinder.findChildView(rootView, id);
            if (itemPriceWithPromo == null) {
                break missingId;
            }

            id = R.id.item_selectionView;
            RelativeLayout itemSelectionView = ViewBinder.findChildView(rootView, id);
            if (itemSelectionView == null) {
                break missingId;
            }

            id = R.id.item_weight;
            TextView itemWeight = ViewBinder.findChildView(rootView, id);
            if (itemWeight == null) {
                break missingId;
            }

            id = R.id.nameAllergenBlock;
            LinearLayout nameAllergenBlock = ViewBinder.findChildView(rootView, id);
            if (nameAllergenBlock == null) {
                break missingId;
            }

            id = R.id.nutrition_info;
            ImageView nutritionInfo = ViewBinder.findChildView(rootView, id);
            if (nutritionInfo == null) {
                break missingId;
            }

            id = R.id.out_of_stock;
            TextView outOfStock = ViewBinder.findChildView(rootView, id);
            if (outOfStock == null) {
                break missingId;
            }

            id = R.id.price_layout;
            LinearLayout priceLayout = ViewBinder.findChildView(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = R.id.quantity_by_stop_list;
            TextView quantityByStopList = ViewBinder.findChildView(rootView, id);
            if (quantityByStopList == null) {
                break missingId;
            }

            // The separator is required too, even though its field accepts any View.
            id = R.id.separator;
            View separator = ViewBinder.findChildView(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.tags_layout;
            GridLayout tagsLayout = ViewBinder.findChildView(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            // Last lookup; passing it means every required child is present.
            id = R.id.weight_allergens_attr_block;
            LinearLayout weightAllergensAttrBlock = ViewBinder.findChildView(rootView, id);
            if (weightAllergensAttrBlock == null) {
                break missingId;
            }

            // Reached only when all 22 lookups succeeded. The cast throws ClassCastException if
            // the layout's root is not a FrameLayout.
            return new MenuItemOneColumnBinding((FrameLayout) rootView, allergensAndAttrBlock, attrHit, attrNew, itemAddToCartButton, itemDescription, itemImage, itemImageLayout, itemLabel, itemPlaceholder, itemPointsApplyable, itemPrice, itemPriceWithPromo, itemSelectionView, itemWeight, nameAllergenBlock, nutritionInfo, outOfStock, priceLayout, quantityByStopList, separator, tagsLayout, weightAllergensAttrBlock);
        }
        // getResourceName gives package:type/entry. For example, if the first ten children are
        // found but item_price is not, id equals R.id.item_price and the message ends in
        // :id/item_price.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though no null was dereferenced; the
        // missing id appears only in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same object as getRootView, widened to View.
     */
    public View getRoot() {
        return getRootView();
    }
}
