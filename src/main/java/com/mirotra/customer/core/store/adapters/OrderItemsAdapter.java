/*
 * Shows an order as RecyclerView rows: orderable items come first, then unavailable items, and
 * each position's view type picks a holder class through the OrderItemViewType enum. Every holder
 * reads the single OrderDto given to the constructor. Item rows change quantities on that object
 * in place, then call removeZeroQuantityItem, which drops emptied items, saves the order through
 * the injected OrderModel and refreshes rows. Before each increment, stock limits are checked
 * against menu data from DeliverySettings. The owner sets the click listeners and the empty
 * callback after construction, and item rows call them on taps.
 */
package com.mirotra.customer.core.store.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.misc.ViewVisibilityCallback;
import com.mirotra.customer.core.common.misc.NutritionViews;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.UnavailableModifierItem;
import com.mirotra.customer.core.order.network.dtos.UnavailableOrderItem;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import listeners.AddressSelectListener;
import callbacks.Callback2;

import dialogs.AlertDialogBuilder;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import analytics.Analytics;
import delivery.DeliverySettings;

/**
 * Positions 0 to itemsCount-1 hold orderable items, and the next unavailableItemsCount positions
 * hold unavailable items; for example, 3 items and 2 unavailable items give positions 0–2 and 3–4.
 */
public class OrderItemsAdapter extends RecyclerView.Adapter {
    @Inject
    OrderModel orderManager;
    private final Context context;
    /**
     * Held by reference and never replaced, so quantity changes and removals made by the rows also
     * show in the caller's copy of the order.
     */
    private final OrderDto order;
    /**
     * Invoked when a removal leaves the order with neither available nor unavailable items, so it
     * has to be set before any row can reach zero.
     */
    private Callback2 emptyCallback;
    /**
     * Copied from the constructor's isViewOnly flag; it only decides whether the note button is
     * visible.
     */
    private final boolean showItemNotes;
    private AddressSelectListener itemClickListener;
    private AddressSelectListener noteClickListener;

    public OrderItemsAdapter(Context context, OrderDto order, boolean isViewOnly) {
        this.context = context;
        this.order = order;
        showItemNotes=isViewOnly;
        // Injection runs last but before any binding, so orderManager is set by the time a row can
        // change a quantity.
        Application.getComponent().inject(this);
    }

    /**
     * Only an item whose quantity has dropped below 1 is removed, at the index it had before
     * removal; otherwise the order is only saved. For example, removing index 1 from three items
     * notifies removal of 1, then the count of 2 leads to a change notice for position 1.
     */
    private void removeZeroQuantityItem(OrderItem order){
        if(order.quantity<1&&this.order.orderItems!=null){
            int pos=this.order.orderItems.indexOf(order);
            this.order.orderItems.remove(order);
            // The save comes before the removal notice, so the stored order already lacks the item
            // when rows rebind.
            orderManager.saveLocalOrder(this.order);
            notifyItemRemoved(pos);
            // Both lists must be empty; an order holding only unavailable items still counts as
            // non-empty.
            if(this.order.getItemsCount()==0&&this.order.getUnavailableItemsCount()==0){
                emptyCallback.call();
            }
        }else{
            orderManager.saveLocalOrder(this.order);
        }
        // Rebinds the row at the current last position after every change, whether or not anything
        // was removed.
        if(getItemCount()>0){
            notifyItemChanged(getItemCount()-1);
        }


    }

    @Override
    public int getItemCount() {
        // Sum of both item lists; no extra position is added to this count.
        return order.getItemsCount() + order.getUnavailableItemsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run from the highest range down: positions at or past the combined count map to
        // TOTAL, then positions past the orderable items map to unavailable rows, and the rest are
        // orderable rows.
        if (position >= order.getItemsCount() + order.getUnavailableItemsCount()) {
            return OrderItemViewType.TOTAL.id;
        } else if (order.hasUnavailableItems() && position >= order.getItemsCount()) {
            return OrderItemViewType.UNAVAILABLE_ORDER_ITEM.id;
        } else {
            return OrderItemViewType.ORDER_ITEM.id;
        }
    }

    /**
     * Passes the whole order rather than one item, so each holder finds its own element from the
     * position.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        holder.bind(order, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for an id that matches no enum constant.
        final OrderItemViewType type = OrderItemViewType.getById(viewType);
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        final View view = LayoutInflater.from(context).inflate(type.layoutRes, parent, false);
        return type.getViewHolder(view, this);
    }

    public void setItemClickListener(AddressSelectListener listener) {
        this.itemClickListener=listener;
    }

    public void setNoteClickListener(AddressSelectListener listener){
        this.noteClickListener=listener;
    }


    public void setEmptyCallback(Callback2 callback) {
        this.emptyCallback=callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }


    /**
     * Row for one orderable item, with quantity buttons, note and nutrition actions, and an
     * expandable description.
     */
    static private class OrderItemViewHolder extends BaseViewHolder {

        TextView nameView;
        TextView descriptionView;
        TextView priceView;
        TextView placeholderView;
        TextView countView;
        TextView noteView;
        Button removeButton;
        ImageButton noteButton;
        Button addButton;
        ImageView nutritionInfoView;

        private final static int descriptionMaxLines = 3;

        ImageView iconView;
        private View clickableArea;
        /**
         * Shared by the item-area and note taps, so a tap on either is ignored within a second of
         * a tap on the other.
         */
        private long lastClickTime=0;

        OrderItemViewHolder(View itemView, OrderItemsAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * MAX_LINES_SHOWN is the collapsed limit of three lines; MAX_LINES_HIDDEN is
         * Integer.MAX_VALUE, which lifts the limit.
         */
        private static class DescriptionMaxLines {
            private final static int MAX_LINES_SHOWN = descriptionMaxLines;
            private final static int MAX_LINES_HIDDEN = Integer.MAX_VALUE;
        }

        private void onClickableAreaClicked(OrderItem model, View view) {
            // ignore repeated taps within a second
            if(SystemClock.elapsedRealtime()-lastClickTime<1000){
                return;
            }
            lastClickTime=SystemClock.elapsedRealtime();
            if(adapter.itemClickListener!=null){
                adapter.itemClickListener.onSelected(model);
            }
        }

        /**
         * The dialog body is built from the item by NutritionViews, on a themed dialog background.
         */
        private void showNutritionDialog(Context context, OrderItem item) {
            new AlertDialogBuilder(context, R.style.ThemeOverlay_MyMaterialAlertDialogStyle)
                    .setTitle(R.string.nutrition_title_info)
                    .setBackground(DrawableHelper.getThemedDrawable(R.drawable.dialog_background, null))
                    .setView(NutritionViews.createOrderItemView(context, item))
                    .show();
        }

        /**
         * A field counts as empty only when it is null or exactly the string "0"; a value such as
         * "0.0" still counts as nutrition info and makes the icon visible.
         */
        private boolean hasNoNutritionInfo(OrderItem item) {
            return (item.totalKiloCalories == null || item.totalKiloCalories.equals("0")) &&
                    (item.totalProtein == null || item.totalProtein.equals("0")) &&
                    (item.totalCarbohydrate == null || item.totalCarbohydrate.equals("0")) &&
                    (item.totalFat == null || item.totalFat.equals("0"));
        }

        /**
         * Returns false as soon as one limit is reached, checking in this order: the item's own
         * stock, related modifiers, then modifier-group children. A toast names the limiting entry
         * only when showError is true.
         */
        private boolean isQuantityAvailable(OrderDto orderDto, OrderItem order, boolean showError){
            MenuItemDto menuItem= DeliverySettings.getInstance().getMenuItem(orderDto.store.id,order.menuItemId);
            // Counts are taken over all order items, so several items sharing a modifier add up
            // against its stock.
            Map<String,Integer> quantities=orderDto.getItemQuantities(orderDto.orderItems);
            if(menuItem == null) {
                // An item missing from the menu data is never limited.
                return true;
            }
            if(menuItem.isStockLimited()){
                // The count is compared before any increment: with a stock of 5, a quantity of 4
                // passes and a quantity of 5 fails.
                if(order.quantity>=menuItem.getStockQuantity()) {
                    if(showError) {
                        ToastUtils.showShortToast(adapter.context, ResourceUtils.getString(R.string.item_quantity_available, menuItem.name, menuItem.getStockQuantity()));
                    }
                    return false;
                }
            }
            if(menuItem.relatedModifiers!=null){
                for(MenuRelatedModifierResponseDto m:menuItem.relatedModifiers){
                    // Current order count plus the amount one more item would use; for example, 3
                    // already in the order plus 1 gives 4, which fails against a stock of 4.
                    int quantity=quantities.containsKey(m.relatedModifierId)?quantities.get(m.relatedModifierId):0;
                    quantity+=m.quantity;
                    if(m.hasStockLimit()){
                        if(quantity>=m.getStockQuantity()) {
                            if(showError) {
                                ToastUtils.showShortToast(adapter.context, ResourceUtils.getString(R.string.item_quantity_available, m.name, m.getStockQuantity()));
                            }
                            return false;
                        }
                    }

                }
            }
            if(menuItem.modifierGroups!=null){
                for(int i=0;i<menuItem.modifierGroups.size();i++)
                    for(int j=0;j<menuItem.modifierGroups.get(i).children.size();j++){
                        // A child is checked only when it has a stock limit and already appears in
                        // the order counts, using the same count-plus-own-quantity rule as related
                        // modifiers.
                        if(menuItem.modifierGroups.get(i).children.get(j).hasStockLimit()&&quantities.containsKey(menuItem.modifierGroups.get(i).children.get(j).modifierId)&&(quantities.get(menuItem.modifierGroups.get(i).children.get(j).modifierId)+menuItem.modifierGroups.get(i).children.get(j).quantity)>=menuItem.modifierGroups.get(i).children.get(j).getStockQuantity()){
                            if(showError) {
                                ToastUtils.showShortToast(adapter.context, ResourceUtils.getString(R.string.item_quantity_available, menuItem.modifierGroups.get(i).children.get(j).name,menuItem.modifierGroups.get(i).children.get(j).getStockQuantity()));
                            }
                            return false;
                        }
                    }
            }
            return true;
        }

        private void onNutritionInfoClicked(OrderItem item, View view) {
            showNutritionDialog(view.getContext(), item);
        }

        private void onDescriptionToggled(View v) {
            // Hands the view and the collapsed limit to the helper, which changes the visible line
            // count.
            ViewHelpers.animateMaxLines(descriptionView, descriptionMaxLines);
        }

        /**
         * Runs after each layout of the description so the arrow can match the lines actually
         * drawn; the arrow goes on the left side when isLayoutRtl is true and on the right side
         * otherwise.
         */
        private void onDescriptionLayoutChanged(boolean isLayoutRtl, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Text shorter than three lines gets no arrow and no toggle.
            if (descriptionView.getLineCount() >= descriptionMaxLines) {
                if (descriptionView.getMaxLines() == descriptionMaxLines) {
                    Drawable drawableDown = DrawableHelper.tintResource(R.drawable.ic_arrow_down, R.color.accent);
                    if (isLayoutRtl) {
                        descriptionView.setCompoundDrawablesWithIntrinsicBounds(drawableDown, null, null, null);
                    } else
                        descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                    // The tap toggle is attached only while the description is collapsed.
                    descriptionView.setOnClickListener(this::onDescriptionToggled);
                } else {
                    Drawable drawableUp = DrawableHelper.tintResource(R.drawable.ic_arrow_up, R.color.accent_disabled_translucent);
                    if (isLayoutRtl) {
                        descriptionView.setCompoundDrawablesWithIntrinsicBounds(drawableUp, null, null, null);
                    }else
                        descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null);
                }

            }
        }
        /**
         * The first check runs silently so the quantity only grows while under the limits. The
         * second check runs on the new quantity, with a toast, and sets the add button. For
         * example, with a stock of 3 and a quantity of 2, the quantity becomes 3, then 3 >= 3
         * disables the button and shows the toast.
         */
        private void onAddClicked(OrderDto orderDto, OrderItem order, View view){
            if(isQuantityAvailable(orderDto,order,false)) {

                order.quantity = order.quantity + 1;
            }
            addButton.setEnabled(isQuantityAvailable(orderDto,order,true));
            countView.setText(String.valueOf(order.quantity));
            // Row price is the item's local total multiplied by its quantity; for example, 4.50 ×
            // 3 gives 13.50.
            priceView.setText(DateFormatter.formatPrice(order.localTotalPrice.multiply(BigDecimal.valueOf(order.quantity))));
            removeButton.setEnabled(true);
            // Tracked on every tap, including one where the quantity did not grow.
            Analytics.trackAddToCart(order,order.currency);
            // The quantity here is at least 1, so this saves the order and refreshes rows without
            // removing anything.
            adapter.removeZeroQuantityItem(order);
        }

        /**
         * The quantity never goes below zero, and the remove event is tracked only when a unit was
         * actually taken off.
         */
        private void onRemoveClicked(OrderItem model, OrderDto order, View view){
            if (model.quantity > 0) {
                model.quantity = model.quantity - 1;
                Analytics.trackRemoveFromCart(model);
            }
            if (model.quantity == 0) {
                removeButton.setEnabled(false);
            }
            countView.setText(String.valueOf(model.quantity));
            priceView.setText(DateFormatter.formatPrice(model.localTotalPrice.multiply(BigDecimal.valueOf(model.quantity))));
            // Reaching zero removes the row from the order and may fire the empty callback before
            // the add button is updated.
            adapter.removeZeroQuantityItem(model);
            // Re-enables adding once the lower quantity is back under the stock limits; no toast
            // is shown.
            addButton.setEnabled(isQuantityAvailable(order,model,false));
        }

        /**
         * Uses the same one-second guard and shared timestamp as onClickableAreaClicked.
         */
        private void onNoteClicked(OrderItem item, View view){
            // ignore repeated taps within a second
            if(SystemClock.elapsedRealtime()-lastClickTime<1000){
                return;
            }
            lastClickTime=SystemClock.elapsedRealtime();
            if(adapter.noteClickListener!=null){
                adapter.noteClickListener.onSelected(item);
            }
        }

        @Override
        protected void initViews() {
            iconView = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            nameView = (TextView) findView(R.id.name);
            placeholderView = (TextView) findView(R.id.cart_iconPlaceholder);
            descriptionView = (TextView) findView(R.id.description);
            noteView = (TextView) findView(R.id.note);
            priceView = (TextView) findView(R.id.item_price);
            removeButton = (Button) findView(R.id.menuItemRemove);
            addButton = (Button) findView(R.id.menuItemAdd);
            countView = (TextView) findView(R.id.menuItemCount);
            noteButton = (ImageButton) findView(R.id.item_note);
            clickableArea=(View)findView(R.id.itemClickableArea);
            nutritionInfoView = (ImageView) findView(R.id.nutrition_info);
        }

        @Override
        void bind(OrderDto order, int position) {
            // An absent list skips binding and leaves the recycled row's old content in place.
            final OrderItem model = order.orderItems != null ? order.orderItems.get(position) : null;
            if (model == null) {
                return;
            }
            nameView.setText(model.name);

            // The placeholder letter is the first character of the name, for example "S" for
            // "Salmon roll", or empty when there is no name.
            final String placeholder = TextUtils.isEmpty(model.name) ? "" : model.name.substring(0, 1);
            placeholderView.setText(placeholder);

            if (!hasNoNutritionInfo(model)) {
                nutritionInfoView.setVisibility(View.VISIBLE);
                nutritionInfoView.setOnClickListener(v -> onNutritionInfoClicked(model, v));
            } else {
                nutritionInfoView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(model.description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                // The first line is the formatted base price, and the item description follows on
                // the next line.
                String originalText = itemView.getContext().getString(R.string.base_price, DateFormatter.formatPrice(model.localBasePrice)) + "\n" + model.description;
                descriptionView.setText(originalText);
                descriptionView.setVisibility(View.VISIBLE);
                // A positive value from the model shows the text without a line limit and without
                // arrows or toggle.
                if (model.getDescriptionMaxLines()>0) {
                    descriptionView.setMaxLines(DescriptionMaxLines.MAX_LINES_HIDDEN);
                } else {
                    descriptionView.setMaxLines(DescriptionMaxLines.MAX_LINES_SHOWN);

                    // Direction comes from the default locale, and the same value is passed on to
                    // the layout listener.
                    boolean isLayoutRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
                    Drawable drawableDown = DrawableHelper.tintResource(R.drawable.ic_arrow_down, R.color.accent);
                    Drawable drawableUp = DrawableHelper.tintResource(R.drawable.ic_arrow_up, R.color.accent_disabled_translucent);

                    if (isLayoutRtl) {
                        // The limit was just set to three, so this picks the down arrow.
                        descriptionView.setCompoundDrawablesWithIntrinsicBounds(descriptionView.getMaxLines() == descriptionMaxLines ? drawableDown : drawableUp, null, null, null);
                    } else
                        descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, descriptionView.getMaxLines() == descriptionMaxLines ? drawableDown : drawableUp, null);
                    // The listener adds the toggle and keeps the arrow matched to the line count
                    // after layout.
                    descriptionView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onDescriptionLayoutChanged(isLayoutRtl, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
                }
            }

            if (TextUtils.isEmpty(model.note)) {
                noteView.setVisibility(View.GONE);
            } else {
                noteView.setText(model.note);
                noteView.setVisibility(View.VISIBLE);
            }

            // When a recycled row still shows a bitmap, the placeholder is made visible again
            // before the new image loads.
            boolean isProposedPhotoExist = iconView.getDrawable() != null && iconView.getDrawable() instanceof BitmapDrawable;
            if (isProposedPhotoExist) {
                placeholderView.setVisibility(View.VISIBLE);
            }

            if (model.image != null && model.image.imageId != null) {
                // The loader gets the placeholder view through ViewVisibilityCallback, and a
                // transparent placeholder while the image loads.
                ImageLoader.load(model.image.imageId, 70, true)
                        .placeholder(R.color.transparent).into(iconView, new ViewVisibilityCallback(placeholderView));
            } else {
                // Clears any picture left over from the row's earlier use.
                iconView.setImageDrawable(null);
            }
            // The silent check sets the button without showing a toast on every bind.
            addButton.setEnabled(isQuantityAvailable(order,model,false));
            priceView.setText(DateFormatter.formatPrice(model.localTotalPrice.multiply(BigDecimal.valueOf(model.quantity))));
            countView.setText(String.valueOf(model.quantity));
            addButton.setOnClickListener(v -> onAddClicked(order,model, v));
            removeButton.setOnClickListener(v -> onRemoveClicked(model,order, v));
            // Notes can be edited only when the adapter was created with isViewOnly true.
            noteButton.setVisibility(adapter.showItemNotes ?View.VISIBLE:View.GONE);
            // Listeners capture this bind's model and order, so each bind replaces them for a
            // recycled row.
            noteButton.setOnClickListener(view -> {
               onNoteClicked(model,view);
            });
            clickableArea.setOnClickListener(view -> {
                onClickableAreaClicked(model,view);
            });
        }
    }

    /**
     * Read-only row for an item that can no longer be ordered; it shows which modifiers block it.
     */
    private static class UnavailableItemViewHolder extends BaseViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView priceView;
        TextView placeholderView;
        TextView descriptionView;


        UnavailableItemViewHolder(View itemView, OrderItemsAdapter adapter) {
            super(itemView, adapter);

        }

        @Override
        protected void initViews() {
            iconView = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            nameView = (TextView) findView(R.id.name);
            placeholderView = (TextView) findView(R.id.cart_iconPlaceholder);
            priceView = (TextView) findView(R.id.item_price);
            descriptionView = (TextView) findView(R.id.description);
        }

        @Override
        void bind(OrderDto order, int position) {

            // Converts the adapter position to an index in the unavailable list; for example, with
            // 4 orderable items, position 5 maps to index 1.
            final int unavailablePosition = position - order.getItemsCount();
            final UnavailableOrderItem model = order.unavailableOrderItems != null ? order.unavailableOrderItems.get(unavailablePosition) : null;
            if (model == null) {
                return;
            }

            nameView.setText(model.name);

            final String placeholder = TextUtils.isEmpty(model.name) ? "" : model.name.substring(0, 1);
            placeholderView.setText(placeholder);

            boolean isProposedPhotoExist = iconView.getDrawable() != null && iconView.getDrawable() instanceof BitmapDrawable;
            if (isProposedPhotoExist) {
                placeholderView.setVisibility(View.VISIBLE);
            }

            if (model.image != null && model.image.imageId != null) {
                ImageLoader.load(model.image.imageId, 70, true)
                        .placeholder(R.color.transparent).into(iconView, new ViewVisibilityCallback(placeholderView));
            } else {
                iconView.setImageDrawable(null);
            }

            // Common modifiers are listed before related ones, joined by ", ", for example
            // "Cheese, Bacon".
            StringBuilder modifiers = new StringBuilder();
            if (model.commonModifiers != null) {
                for (UnavailableModifierItem mod : model.commonModifiers) {
                    if (modifiers.length() > 0) {
                        modifiers.append(", ");
                    }
                    modifiers.append(mod.name);
                }
            }
            if (model.relatedModifiers != null) {
                for (UnavailableModifierItem mod : model.relatedModifiers) {
                    if (modifiers.length() > 0) {
                        modifiers.append(", ");
                    }
                    modifiers.append(mod.name);
                }
            }

            // With no blocking modifiers, the whole item is reported as sold out.
            if (StringUtils.isEmpty(modifiers)) {
                descriptionView.setText(ResourceUtils.getString(R.string.item_sold_out));
            } else {
                descriptionView.setText(ResourceUtils.getString(R.string.list_modifiers_unavailable, modifiers.toString()));
            }
        }
    }

    /**
     * Summary row that shows the total quantity and the order's local total.
     */
    private static class TotalViewHolder extends BaseViewHolder {

        TextView itemsCountView;
        TextView priceView;

        TotalViewHolder(View itemView, OrderItemsAdapter adapter) {
            super(itemView, adapter);

        }

        @Override
        protected void initViews() {
            itemsCountView = (TextView) findView(R.id.totalItems);
            priceView = (TextView) findView(R.id.totalPrice);
        }

        @Override
        void bind(OrderDto order, int position) {
            // The total quantity is passed twice: once to pick the plural form and once as the
            // number printed in it.
            String itemsCount = adapter.context.getResources().getQuantityString(R.plurals.item, order.getTotalQuantity(), order.getTotalQuantity());
            itemsCountView.setText(itemsCount);
            // Formatted with the order's store, unlike the item rows, which use formatPrice.
            priceView.setText(DateFormatter.formatPriceForStore(order.getLocalTotal(), order.store));
        }
    }

    /**
     * Links each view type to a layout and a holder factory; the id from getItemViewType leads
     * back to the constant through getById.
     */
    enum OrderItemViewType {
        ORDER_ITEM(R.layout.store_li_order_item) {
            @Override
            BaseViewHolder getViewHolder(View view, OrderItemsAdapter adapter) {
                return new OrderItemViewHolder(view, adapter);
            }
        }, UNAVAILABLE_ORDER_ITEM(R.layout.store_li_unavailable_item) {
            @Override
            BaseViewHolder getViewHolder(View view, OrderItemsAdapter adapter) {
                return new UnavailableItemViewHolder(view, adapter);
            }
        }, TOTAL(R.layout.store_li_order_amount) {
            @Override
            BaseViewHolder getViewHolder(View view, OrderItemsAdapter adapter) {
                return new TotalViewHolder(view, adapter);
            }
        };

        private final int layoutRes;

        public int id;

        OrderItemViewType(int layoutRes) {
            this.layoutRes = layoutRes;
            // Ids follow declaration order: ORDER_ITEM 0, UNAVAILABLE_ORDER_ITEM 1, TOTAL 2. The
            // counter sits in a nested class because an enum constructor cannot read a
            // non-constant static field of its own enum.
            this.id = IdCounter.nextId++;
        }

        abstract BaseViewHolder getViewHolder(View view, OrderItemsAdapter adapter);

        /**
         * Linear search over the three constants; returns null for an id that matches none.
         */
        public static OrderItemViewType getById(int id) {
            for (OrderItemViewType e : values()) {
                if (id == e.id) return e;
            }
            return null;
        }

        private static class IdCounter {
            public static int nextId = 0;
        }
    }

    /**
     * Holds the owning adapter so rows can reach its context, listeners, flags and
     * removeZeroQuantityItem.
     */
    static abstract class BaseViewHolder extends com.mirotra.customer.core.common.adapters.BaseViewHolder {

        protected final OrderItemsAdapter adapter;

        BaseViewHolder(final View itemView, OrderItemsAdapter adapter) {

            super(itemView);
            this.adapter = adapter;
        }

        /**
         * Receives the whole order and the raw adapter position; each subclass maps the position
         * to its own list.
         */
        abstract void bind(final OrderDto order, final int position);
    }
}
