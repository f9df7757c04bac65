/*
 * Shows a list of stores in a RecyclerView that may end with one loader row, which displays either
 * a spinner or an error with a retry button. setData replaces the whole list with a
 * StoresLoadedEvent, appendStores adds a further page, setLoading adds or removes the trailing
 * loader, and setHasError switches it between spinner and error. The STORE2 enum maps each row
 * kind to its layout, view type id and holder class, and LoaderSpanSizeLookup lets the loader span
 * loaderSpan grid columns. Holders read shared adapter state through their owner: hasError, the
 * user location, the favorites flag, the presenter and the retry callback.
 */
package com.mirotra.customer.core.store.adapters;

import events.StoresLoadedEvent;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.BuildConfig;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.ServiceTypeDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import callbacks.Callback2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are a StoreItem list mixing store rows and at most one trailing loader row.
 */
public class StoreAdapter extends RecyclerView.Adapter {

    private final StoreListPresenter presenter;
    private final Callback2 retryAction;

    /**
     * Not final: setData swaps in a new list instead of clearing this one.
     */
    private List<StoreItem> items = new ArrayList<>();
    /**
     * Read by LoaderHolder at bind time to choose between the spinner and the error view.
     */
    private boolean hasError;
    /**
     * Grid columns a loader row spans. Store rows always take one.
     */
    private int loaderSpan = 1;
    /**
     * Taken from the last StoresLoadedEvent and used by each store row to compute its distance.
     */
    private PosLocation location;
    private boolean favoritesEnabled;

    /**
     * Tenant aliases already added while BuildConfig.DEFAULT_FALSE filtering is on. It is cleared
     * at the start of each load.
     */
    private final List<String> aliases = new ArrayList<>();

    public StoreAdapter(StoreListPresenter presenter, Callback2 retryAction) {
        this.presenter = presenter;
        this.retryAction = retryAction;
    }

    /**
     * Called only when the list is not empty, because it reads the last row. Only a trailing
     * loader is redrawn, so a store row in last place is left alone.
     */
    private void refreshLoaderItem() {
        if (items.get(items.size() - 1).type == STORE2.LOADER) {
            notifyItemChanged(items.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.typeId;
    }

    /**
     * The new rows go at the end of the current list. When BuildConfig.DEFAULT_FALSE is set,
     * stores whose tenant alias contains "demobistro" are kept only for one hard-coded store id,
     * and all others are kept. Unlike setData, no per-alias deduplication happens here.
     */
    public void appendStores(List<StoreLessDto> stores) {

        List<StoreItem> storikkini = new ArrayList<>();

        aliases.clear();
        if (stores != null) {
            for (StoreLessDto store : stores) {
                if (BuildConfig.DEFAULT_FALSE) {
                    if (store.tenant.alias.contains("demobistro")) {
                        if (store.id.equals("d6a0f041-1bd7-4ded-8763-c9606a4667ef")) {
                            aliases.add(store.tenant.alias);
                            storikkini.add(new StoreItem(store));
                        }
                    } else {
                        aliases.add(store.tenant.alias);
                        storikkini.add(new StoreItem(store));
                    }
                } else {
                    storikkini.add(new StoreItem(store));
                }
            }
        }
        // The insert starts at the old row count. For example, 10 existing rows plus 5 new stores
        // notify an insert of 5 rows starting at position 10.
        int positionStart = getItemCount();
        items.addAll(storikkini);
        notifyItemRangeInserted(positionStart, storikkini.size());
    }

    public GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new LoaderSpanSizeLookup();
    }

    /**
     * Every row whose store id matches is replaced and redrawn. Loader rows have no store and are
     * skipped.
     */
    public void updateStore(StoreLessDto store) {
        for (int i = 0; i < items.size(); i++) {
            StoreItem item = items.get(i);
            if (item.store != null && item.store.id.equals(store.id)) {
                item.store = store;
                notifyItemChanged(i);
            }
        }
    }

    public void bindHolder(StoreHolderBase holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StoreHolderBase) holder, position);
    }

    @Override
    public StoreHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type arrives as a STORE2 typeId, as returned by getItemViewType, and is mapped
        // back to the enum that inflates its layout and builds its holder.
        STORE2 type = STORE2.getById(viewType);
        return type.getViewHolder(LayoutInflater.from(parent.getContext()).inflate(type.layoutId, parent, false), this);
    }

    /**
     * Rebuilds the list from the event, so any loader row is dropped. It also takes the location
     * and favorites flag from the event, which are used for every store row.
     */
    public void setData(StoresLoadedEvent event) {
        items = new ArrayList<>();
        aliases.clear();
        location = event.location;
        favoritesEnabled = event.favoritesEnabled;
        List<StoreLessDto> stores = event.stores;
        if (stores != null) {
            for (StoreLessDto store : stores) {
                if (BuildConfig.DEFAULT_FALSE) {
                    // With the flag set, only the first store of each tenant alias is kept. For
                    // example, two stores of tenant "a" give one row. "demobistro" tenants
                    // additionally pass only for one hard-coded store id.
                    if (!aliases.contains(store.tenant.alias)) {
                        if (store.tenant.alias.contains("demobistro")) {
                            if (store.id.equals("d6a0f041-1bd7-4ded-8763-c9606a4667ef")) {
                                aliases.add(store.tenant.alias);
                                items.add(new StoreItem(store));
                            }
                        } else {
                            aliases.add(store.tenant.alias);
                            items.add(new StoreItem(store));
                        }
                    }
                } else {
                    items.add(new StoreItem(store));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setHasError(boolean hasError) {
        boolean oldValue = this.hasError;
        this.hasError = hasError;
        // The loader is redrawn only on a real change. The empty check keeps refreshLoaderItem
        // from reading a row at index -1.
        if (oldValue != hasError && !items.isEmpty()) {
            refreshLoaderItem();
        }
    }

    /**
     * Only stored here; LoaderSpanSizeLookup reads it the next time the grid lays out. For
     * example, with a two-column grid and loaderSpan 2, the loader fills the whole row.
     */
    public void setLoaderSpan(int loaderSpan) {
        this.loaderSpan = loaderSpan;
    }

    public void setLoading(boolean loading) {
        if (items.size() <= 0) {
            return;
        }
        // A loader row is added only when the last row is not already a loader. When not loading,
        // the else branch removes a trailing loader if there is one.
        if (loading && items.get(items.size() - 1).type != STORE2.LOADER) {
            items.add(new StoreItem());
            notifyItemInserted(items.size() - 1);
        } else if (!loading) {
            int i = items.size() - 1;
            StoreItem item = items.get(i);
            if (item.type == STORE2.LOADER) {
                items.remove(item);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * One list row. The store constructor makes a STORE row and the no-argument constructor makes
     * a LOADER row with a null store.
     */
    private static class StoreItem {

        final STORE2 type;

        StoreLessDto store;

        StoreItem(StoreLessDto store) {
            this.store = store;
            type = STORE2.STORE;
        }

        StoreItem() {
            type = STORE2.LOADER;
        }
    }

    abstract static class StoreHolderBase extends BaseViewHolder {
        StoreHolderBase(View itemView) {
            super(itemView);
        }

        abstract void bind(StoreItem item);
    }

    /**
     * Each constant pairs a row layout with its holder. typeId is the RecyclerView view type.
     */
    enum STORE2 {
        STORE(R.layout.store_li) {
            @Override
            public StoreHolderBase getViewHolder(View view, StoreAdapter adapter) {
                return new StoreHolder(view, adapter);
            }
        },
        LOADER(R.layout.loading_li) {
            @Override
            public StoreHolderBase getViewHolder(View view, StoreAdapter adapter) {
                return new LoaderHolder(view, adapter);
            }
        };

        public final int layoutId;
        public int typeId;

        public abstract StoreHolderBase getViewHolder(View view, StoreAdapter adapter);

        /**
         * Linear search over the constants, returning null for an id that no constant has.
         */
        public static STORE2 getById(int typeId) {
            for (STORE2 type : values()) {
                if (typeId == type.typeId) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Ids follow declaration order starting at 0, so STORE gets 0 and LOADER gets 1.
         */
        STORE2(int layoutId) {
            this.layoutId = layoutId;
            typeId = IdCounter.nextId++;
        }

        /**
         * Holds the counter outside the enum because Java forbids an enum constructor from reading
         * the enum's own non-constant static fields.
         */
        private static class IdCounter {
            public static int nextId;
        }
    }

    private class LoaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // Loader rows take loaderSpan columns; every store row takes one.
            return items.get(position).type == STORE2.LOADER ? loaderSpan : 1;
        }
    }

    private static class LoaderHolder extends StoreHolderBase {

        private final StoreAdapter owner;

        LoaderHolder(View itemView, StoreAdapter owner) {
            super(itemView);
            this.owner = owner;
        }

        private View loadingView;
        private View errorView;

        @Override
        protected void bindViews() {
            loadingView = findView(R.id.loading_ui);
            errorView = findView(R.id.loading_error);
            setClickListener(R.id.pagination_tryAgain, this::onRetryClicked);
        }

        private void onRetryClicked(View v) {
            owner.retryAction.call();
        }

        @Override
        public void bind(StoreItem item) {
            // The item is ignored because the row's look depends only on the adapter's error flag.
            // INVISIBLE keeps the hidden view's space, so the row height does not change when it
            // toggles.
            if (owner.hasError) {
                loadingView.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class StoreHolder extends StoreHolderBase {

        private final StoreAdapter owner;

        StoreHolder(View itemView, StoreAdapter owner) {
            super(itemView);
            this.owner = owner;
        }

        protected TextView nameView;
        private TextView placeholderView;
        private ImageView photoView;
        private ImageView favoriteView;
        private TextView destinationView;
        private TextView openInfoView;
        private RatingBar ratingBar;
        private TextView addressView;
        private View deliveryView;
        private View takeoutView;
        private View dineInView;
        private View serviceTypeView;

        @Override
        protected void bindViews() {
            nameView = (TextView) findView(R.id.store_name);
            placeholderView = (TextView) findView(R.id.store_placeholderText);
            photoView = (ImageView) findView(R.id.store_photo);
            favoriteView = (ImageView) findView(R.id.store_favoriteMarker);
            destinationView = (TextView) findView(R.id.store_destination);
            ratingBar = (RatingBar) findView(R.id.store_ratingBar);
            addressView = (TextView) findView(R.id.store_address);
            openInfoView = (TextView) findView(R.id.store_openInfo);
            deliveryView = findView(R.id.store_delivery);
            takeoutView = findView(R.id.store_takeout);
            dineInView = findView(R.id.store_dineIn);
            serviceTypeView = findView(R.id.service_type);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(StoreItem item) {
            // item.store is non-null here, because only STORE rows get this holder.
            nameView.setText(item.store.name);
            // An empty name leaves the placeholder empty, as substring(0, 1) needs one character.
            placeholderView.setText(TextUtils.isEmpty(item.store.name) ? "" : item.store.name.substring(0, 1));

            // The open state drives both the open/closed text and the check-mark tint below.
            boolean isStoreOpen = item.store.isOpen(null);
            openInfoView.setText(isStoreOpen ? R.string.store_open : R.string.store_closed);

            // The heart is tinted red for a favorite store and with the secondary background color
            // otherwise. Its tap is rebound each time so it captures this row's item.
            if (owner.favoritesEnabled) {
                favoriteView.setSelected(item.store.isFavorite);

                int tint = item.store.isFavorite ? android.R.color.holo_red_light : R.color.background_secondary;
                Drawable favIcon = DrawableHelper.tintResource(R.drawable.ic_favorite_new, tint);
                favoriteView.setImageDrawable(favIcon);

                favoriteView.setOnClickListener(v -> onFavoriteClicked(item, v));
                favoriteView.setVisibility(View.VISIBLE);
            } else {
                favoriteView.setVisibility(View.GONE);
            }

            Drawable checkMark = DrawableHelper.tintResource(R.drawable.ic_checkmark_small, isStoreOpen ? R.color.accent : R.color.secondary);
            openInfoView.setCompoundDrawablesWithIntrinsicBounds(checkMark, null, null, null);

            // Row taps open the store screen. The cast in onItemClicked requires the list to live
            // in a BaseActivity context.
            itemView.setOnClickListener(v -> onItemClicked(item, v));

            // A photo is loaded only for a non-empty image id. Otherwise the photo view is cleared
            // so a recycled row does not show another store's image.
            if (item.store.image != null && !TextUtils.isEmpty(item.store.image.imageId)) {
                ImageLoader.load(item.store.image.imageId, 234, true)
                        .j(R.color.transparent)
                        .c(R.color.transparent).f(photoView);
            } else {
                photoView.setImageDrawable(null);
            }

            // A null distance hides the label but keeps its space, using INVISIBLE.
            Float distance = item.store.distanceTo(owner.location);
            if (distance == null) {
                destinationView.setVisibility(View.INVISIBLE);
            } else {
                destinationView.setVisibility(View.VISIBLE);
                destinationView.setText(DistanceFormatter.formatDistance(distance, itemView.getContext()));
            }

            // The store rating is scaled by the number of stars. For example, a rating of 0.8 with
            // 5 stars sets 4.0 stars.
            float rating = item.store.rating * ratingBar.getNumStars();
            ratingBar.setRating(rating);

            if (item.store.address != null) {
                addressView.setText(DateFormatter.formatAddress(item.store.address));
            }

            // This setting also sets favoriteView's visibility. Since it runs after the favorites
            // block, its result is the one that stays.
            if (Application.getComponent().getStoreListSettings().isServiceInfoVisible()) {
                serviceTypeView.setVisibility(View.VISIBLE);
                favoriteView.setVisibility(View.VISIBLE);
            } else {
                serviceTypeView.setVisibility(View.GONE);
                favoriteView.setVisibility(View.GONE);
            }

            // Each service icon appears only when the store lists that order type and it is
            // enabled. A missing entry hides the icon, as does a disabled one.
            ServiceTypeDto dineInService = item.store.getServiceType(OrderDto.OrderType.DINE_IN);
            if (dineInService != null && dineInService.isEnabled) {
                dineInView.setVisibility(View.VISIBLE);
            } else {
                dineInView.setVisibility(View.GONE);
            }

            ServiceTypeDto takeOutService = item.store.getServiceType(OrderDto.OrderType.TAKE_OUT);
            if (takeOutService != null && takeOutService.isEnabled) {
                takeoutView.setVisibility(View.VISIBLE);
            } else {
                takeoutView.setVisibility(View.GONE);
            }

            ServiceTypeDto deliveryService = item.store.getServiceType(OrderDto.OrderType.DELIVERY);
            if (deliveryService != null && deliveryService.isEnabled) {
                deliveryView.setVisibility(View.VISIBLE);
            } else {
                deliveryView.setVisibility(View.GONE);
            }

        }

        private void onFavoriteClicked(StoreItem item, View view) {
            // The presenter receives the opposite of the current flag. The row changes only once
            // updateStore or setData supplies the new state.
            owner.presenter.setFavorite(item.store, !item.store.isFavorite);
        }

        private void onItemClicked(StoreItem item, View view) {
            NavigationHelper.openStore((BaseActivity) itemView.getContext(), item.store.id);

        }
    }
}
