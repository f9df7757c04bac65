/*
 * Shows a store's menu as a RecyclerView list: setMenuItems wraps each MenuItemDto in a MenuItemVo
 * and redraws the whole list, and each MenuItemHolder fills its row from one MenuItemVo. Holders
 * reach back through their owning adapter for the shared Activity, the StoreMenuPresenter and the
 * public tenant field, whose currency and stop-list setting drive the price and stock display.
 * Taps on a row's add or selection control go to the presenter, either as a cart update carrying a
 * fresh MenuItemDto built from the row's item or as an item click. Because holders are recycled,
 * bindItem first resets the icons, button state and price visibility that an earlier row may have
 * changed.
 */
package com.mirotra.customer.core.store.adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.misc.ViewVisibilityCallback;
import com.mirotra.customer.core.common.network.Allergen;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the same layout and view type, so no getItemViewType override is needed.
 */
public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * Row models in display order. setMenuItems replaces them all at once.
     */
    private final List<MenuItemVo> items = new ArrayList<>();

    /**
     * Must be set before any row binds, because bindItem formats every price with tenant.currency.
     * The stop-list branch also tests it for null.
     */
    public TenantLessDto tenant;

    private final StoreMenuPresenter presenter;

    /**
     * Used to inflate rows, read strings and dimensions, and create the allergen and attribute
     * icon views at bind time.
     */
    Activity activity;

    public MenuAdapter(Activity activity, StoreMenuPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void bindMenuItem(MenuItemHolder itemHolder, int position) {
        itemHolder.bindItem(items.get(position));
    }

    @Override
    public MenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout id comes from the application component's layout config rather than a fixed
        // resource. attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(Application.getComponent().getLayoutConfig().getMenuItemLayoutId(), parent, false);
        return new MenuItemHolder(view, this);
    }

    /**
     * A null list is treated as empty. Each DTO is wrapped in a new MenuItemVo, and
     * notifyDataSetChanged is used because the whole list is replaced.
     */
    public void setMenuItems(List<MenuItemDto> items) {
        MenuAdapter.this.items.clear();
        if (items != null) {
            for (MenuItemDto item : items) {
                MenuAdapter.this.items.add(new MenuItemVo(item));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuItem((MenuItemHolder) holder, position);
    }

    public static class MenuItemHolder extends BaseViewHolder {

        private final MenuAdapter owner;

        MenuItemVo item;

        AppCompatTextView labelView;
        AppCompatTextView weightView;
        LinearLayout weightAllergensBlock;
        LinearLayout allergensBlock;
        AppCompatTextView descriptionView;
        TextView placeholderView;
        AppCompatTextView priceView;
        TextView priceWithPromoView;
        ImageView imageView;
        View addToCartView;
        View selectionView;
        View pointsView;
        ImageView hitView;
        ImageView newView;
        ImageView nutritionView;
        TextView quantityView;

        /**
         * Time of the last accepted selection tap, on the elapsedRealtime clock. It is kept per
         * holder, so it survives when the holder is rebound to another item.
         */
        private long lastClickTime = 0;

        public MenuItemHolder(View itemView, MenuAdapter owner) {
            super(itemView);
            this.owner = owner;
        }

        @Override
        protected void bindViews() {
            labelView = (AppCompatTextView) findView(R.id.item_label);
            weightView = (AppCompatTextView) findView(R.id.item_weight);
            weightAllergensBlock = (LinearLayout) findView(R.id.weight_allergens_attr_block);
            allergensBlock = (LinearLayout) findView(R.id.allergens_and_attr_block);
            descriptionView = (AppCompatTextView) findView(R.id.item_description);
            placeholderView = (TextView) findView(R.id.item_placeholder);
            priceView = (AppCompatTextView) findView(R.id.item_price);
            priceWithPromoView = (TextView) findView(R.id.item_priceWithPromo);
            imageView = (ImageView) findView(R.id.item_image);
            addToCartView = findView(R.id.item_addToCartButton);
            selectionView = findView(R.id.item_selectionView);
            pointsView = findView(R.id.item_points_applyable);
            hitView = (ImageView) findView(R.id.attr_hit);
            newView = (ImageView) findView(R.id.attr_new);
            nutritionView = (ImageView) findView(R.id.nutrition_info);
            quantityView = (TextView) findView(R.id.quantity_by_stop_list);

            // The listeners are attached once, and the handlers read the item field when tapped,
            // so they always act on the item most recently bound.
            addToCartView.setOnClickListener(this::onAddToCartClicked);
            selectionView.setOnClickListener(this::onSelectionClicked);
        }

        private void onAddToCartClicked(View v) {
            // goes to botton sheet or adds directly to cart
            if (AppSettings.isInlineWeightAndModifiers()) {
                // In the inline mode the row edits the cart itself by sending a new DTO built from
                // the current item.
                owner.presenter.updateItemInCart(new MenuItemDto(item));
            } else {
                // Otherwise the presenter treats the tap as opening the item.
                owner.presenter.onItemClicked(item);
            }
        }

        private void onSelectionClicked(View v) {
            // ignore repeated taps within a second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            // For example, a tap at 5000 ms is accepted, a tap at 5600 ms is dropped because the
            // gap is 600 ms, and a tap at 6100 ms is accepted again. elapsedRealtime does not jump
            // when the wall clock is changed.
            lastClickTime = SystemClock.elapsedRealtime();
            owner.presenter.updateItemInCart(new MenuItemDto(item));
        }

        public void bindItem(MenuItemVo item) {
            this.item = item;
            labelView.setText(item.getDisplayName(owner.activity));

            // A label laid out on two lines leaves one line for the description; any other line
            // count allows two.
            descriptionView.setMaxLines(labelView.getLineCount() == 2 ? 1 : 2);

            // Both header badges start hidden on every bind, and only a NEW or POPULAR attribute
            // below turns one back on. Without this reset a recycled row would keep the previous
            // item's badge.
            hitView.setVisibility(View.GONE);
            newView.setVisibility(View.GONE);

            // The weight/allergens block is hidden only when all three are absent. For example,
            // netWeight 0 with no allergens and no attributes hides it, while netWeight 0 with one
            // allergen shows it.
            if ((item.netWeight == null || item.netWeight.compareTo(BigDecimal.ZERO) == 0)
                    && StringUtils.isEmpty(item.allergens) && item.isAttributesEmpty()) {
                weightAllergensBlock.setVisibility(View.GONE);
            } else {
                weightAllergensBlock.setVisibility(View.VISIBLE);
                weightView.setText(DateFormatter.formatWeight(owner.activity, item.netWeight, item.uom, item.volumeUom));

                allergensBlock.setVisibility(StringUtils.isEmpty(item.allergens) && item.isAttributesEmpty() ? View.GONE : View.VISIBLE);
                // Icons are added fresh on each bind, so the old row's icons are removed first.
                // Otherwise they would pile up as the holder is reused.
                allergensBlock.removeAllViews();
                if (!StringUtils.isEmpty(item.allergens)) {
                    for (Allergen allergen : item.allergens) {
                        ImageView iv = new ImageView(owner.activity);
                        // Each icon is a 20 dp square built in code. A tooltip is set only on API
                        // 26 and up, because setTooltipText exists from Android O.
                        iv.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtils.dpToPx(20.0F),
                                ResourceUtils.dpToPx(20.0F)));
                        iv.setPadding(4, 0, 4, 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            iv.setTooltipText(allergen.tooltip);
                        }
                        iv.setImageResource(allergen.drawableRes);
                        allergensBlock.addView(iv);
                    }
                }

                if (!item.isAttributesEmpty()) {
                    for (MenuItemVo.Attribute attr : item.getAttributes()) {
                        // NEW and POPULAR are matched by their type bits and shown as the fixed
                        // header badges. Every other attribute becomes a small icon after the
                        // allergen icons.
                        if (attr.getTypeBitSettings() == MenuItemVo.Attribute.NEW.getTypeBitSettings()) {
                            newView.setVisibility(View.VISIBLE);
                        } else if (attr.getTypeBitSettings() == MenuItemVo.Attribute.POPULAR.getTypeBitSettings()) {
                            hitView.setVisibility(View.VISIBLE);
                        } else {
                            ImageView iv = new ImageView(owner.activity);
                            iv.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtils.dpToPx(20.0F),
                                    ResourceUtils.dpToPx(20.0F)));
                            iv.setPadding(4, 0, 4, 0);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                iv.setTooltipText(attr.getTooltip());
                            }
                            iv.setImageResource(attr.getDrawableRes());
                            allergensBlock.addView(iv);
                        }
                    }
                }
            }

            // The first letter of the name is shown as the image placeholder. An empty or null
            // name gives an empty placeholder, since substring(0, 1) needs one character.
            String placeholderText = TextUtils.isEmpty(item.name) ? "" : item.name.substring(0, 1);
            placeholderView.setText(placeholderText);

            // These are reset here because the out-of-stock branch below disables the button and
            // hides the price on rows that a recycled holder may come back to.
            addToCartView.setEnabled(true);
            priceView.setVisibility(View.VISIBLE);

            // The add control is shown only while the presenter reports the store as open.
            addToCartView.setVisibility((owner.presenter.isStoreOpen()) ? View.VISIBLE : View.GONE);

            // A positive price, or a zero price with no related modifiers, is shown as is. A zero
            // price with modifiers shows the from-price text built on getBasePrice. For example,
            // price 0 with two modifiers gives the from-price format.
            if (item.price.compareTo(BigDecimal.ZERO) > 0 || (item.price.compareTo(BigDecimal.ZERO) <= 0 && item.relatedModifiers.isEmpty())) {
                priceView.setText(DateFormatter.formatPrice(item.price, owner.tenant.currency, true));
            } else {
                priceView.setText(owner.activity.getString(R.string.from_price_item, DateFormatter.formatPrice(item.getBasePrice(), owner.tenant.currency, true)));
            }

            // The points marker needs a positive pointsQuota and the hide-points setting off. A
            // null quota counts as none.
            if (item.pointsQuota != null && item.pointsQuota.compareTo(BigDecimal.ZERO) > 0 && !AppSettings.isHidePointsLabel()) {
                pointsView.setVisibility(View.VISIBLE);
            } else {
                pointsView.setVisibility(View.GONE);
            }

            // Any difference between the regular and promo price counts as a promotion. The
            // struck-through regular price then shrinks to the 12–14 size range to make room for
            // the promo price beside it.
            if (0 != item.price.compareTo(item.priceWithPromo)) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(priceView,
                        owner.activity.getResources().getDimensionPixelSize(R.dimen.text_xxxsmall_12),
                        owner.activity.getResources().getDimensionPixelSize(R.dimen.text_xxsmall_14),
                        owner.activity.getResources().getDimensionPixelSize(R.dimen.text_autosize_granularity),
                        0);

                // OR-ing the flag keeps the other paint flags that are already set.
                priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceWithPromoView.setVisibility(View.VISIBLE);

                // As with the regular price, a promo price of zero or less falls back to the
                // from-price text built on getBasePromoPrice.
                if (item.priceWithPromo.compareTo(BigDecimal.ZERO) > 0) {
                    priceWithPromoView.setText(DateFormatter.formatPrice(item.priceWithPromo, owner.tenant.currency, true));
                } else {
                    priceWithPromoView.setText(owner.activity.getString(R.string.from_price_item, DateFormatter.formatPrice(item.getBasePromoPrice(), owner.tenant.currency, true)));
                }
            } else {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(priceView,
                        owner.activity.getResources().getDimensionPixelSize(R.dimen.text_xxxsmall_12),
                        owner.activity.getResources().getDimensionPixelSize(R.dimen.text_medium_20),
                        owner.activity.getResources().getDimensionPixelSize(R.dimen.text_autosize_granularity),
                        0);

                priceWithPromoView.setText("");
                // AND with the inverted flag clears only the strike-through, so a recycled row
                // that showed a promotion no longer looks struck out.
                priceView.setPaintFlags(priceView.getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // A bitmap left from an earlier binding means a previous image was showing, so the
            // placeholder is brought back before the new load starts.
            if (imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable) {
                placeholderView.setVisibility(View.VISIBLE);
            }

            // With an image id, the loader targets imageView and is given a ViewVisibilityCallback
            // wrapping the placeholder. Without one, the drawable is cleared so the previous row's
            // picture does not remain.
            if (item.image != null && item.image.imageId != null) {
                ImageLoader.load(item.image.imageId, 120, true).
                        j(R.color.transparent)
                        .c(R.color.transparent)
                        .g(imageView, new ViewVisibilityCallback(placeholderView));
            } else {
                imageView.setImageDrawable(null);
            }

            // The stock line appears only when a tenant is set, its stop list is enabled, and this
            // item is stock-limited.
            if (owner.tenant != null && owner.tenant.isStopListEnabled() && item.isStockLimited()) {
                quantityView.setVisibility(View.VISIBLE);

                // Zero stock disables adding, replaces the count with the out-of-stock text, and
                // makes the price INVISIBLE so the layout keeps its space. Otherwise the count is
                // shown with its unit string.
                if (item.isStockLimited() && item.getStockQuantity() == 0) {
                    addToCartView.setEnabled(false);
                    quantityView.setText(ResourceUtils.getString(R.string.out_of_stock));
                    priceView.setVisibility(View.INVISIBLE);
                } else {
                    quantityView.setText(ResourceUtils.getString(R.string.stop_list_quantity,
                            item.getStockQuantity(),
                            ResourceUtils.getString(item.getStopListUnitRes())));
                }
            } else {
                quantityView.setVisibility(View.GONE);
            }

        }


    }
}
