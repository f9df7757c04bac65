/*
 * Lists stores for selection. Each row shows the store name (with its code when TermsTextFormatter
 * allows), the address, the distance from the fragment's selected location, and a closed notice
 * for the chosen date and order type. setStores wraps each StoreLessDto in a StoreItem. The item's
 * StoreViewType ordinal serves as the RecyclerView view type, and onCreateViewHolder maps it back
 * to the enum to pick a layout and holder. Row taps and the info icon call the fragment's
 * StoreSelectionListener with the bound store.
 */
package com.mirotra.customer.core.order.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.helpers.TermsTextFormatter;
import com.mirotra.customer.core.common.helpers.text.TextBuilder;
import com.mirotra.customer.core.common.helpers.text.TextStyles;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.order.fragments.StoreListSelectionFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ItemViewHolder> {
    private final StoreListSelectionFragment fragment;
    /**
     * Taken from the fragment once in the constructor; a listener the fragment changes later is
     * not seen.
     */
    private final StoreListSelectionFragment.StoreSelectionListener listener;
    private final String orderTypeFilter;
    /**
     * Null means the current time; the closed check then uses a new Date on each bind.
     */
    private final Date selectedDate;
    private List<StoreItem> items = new ArrayList<>();

    public static class ItemViewHolder extends BaseViewHolder {
        protected final StoreListAdapter adapter;
        /**
         * Set in bind and read by the click handlers, which therefore rely on bind having run for
         * this holder.
         */
        protected StoreItem item;

        public ItemViewHolder(View itemView, StoreListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        public void bind(StoreItem item) {
            this.item = item;
        }
    }

    public enum StoreViewType {
        STORE(R.layout.store_li_store_select) {
            @Override
            public ItemViewHolder createViewHolder(View view, StoreListAdapter adapter) {
                return new StoreViewHolder(view, adapter);
            }
        };

        /**
         * values() returns a new array on each call, so it is cached once for the lookups in get.
         */
        private static StoreViewType[] cValues = StoreViewType.values();

        public static StoreViewType get(int ordinal) {
            // The ordinal must come from getItemViewType; any other number outside the enum's
            // range throws ArrayIndexOutOfBoundsException.
            return cValues[ordinal];
        }

        public int layoutId;

        StoreViewType(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * The base returns null, so each constant has to override this, or onCreateViewHolder
         * hands RecyclerView a null holder.
         */
        public ItemViewHolder createViewHolder(View view, StoreListAdapter adapter) {
            return null;
        }
    }

    public static class StoreViewHolder extends ItemViewHolder {
        private TextView nameView;
        private ImageView infoIcon;
        public StoreViewHolder(View itemView, StoreListAdapter adapter) {
            super(itemView, adapter);
            itemView.setOnClickListener((view) -> onItemClick(adapter, view));
            // infoIcon is only assigned in findViews, so this line needs findViews to have run
            // during super(...).
            infoIcon.setOnClickListener((view) -> onInfoClick(adapter, view));
        }

        private String getClosedMessage(StoreLessDto store, String orderTypeFilter, Date selectedDate) {
            boolean isNow = selectedDate == null;
            Date date = isNow ? new Date() : selectedDate;
            // The closed check is made for the order type parsed from the adapter's filter string.
            if(!store.isOpenAt(date, OrderDto.OrderType.fromFilterValue(orderTypeFilter))) {
                // With no selected date the notice is store_closed_now. With a date it is
                // store_closed_at, a space, then DateFormatter.formatTime of that date. Null is
                // returned when the store is open.
                String message = isNow
                        ? itemView.getContext().getString(R.string.store_closed_now)
                        : itemView.getContext().getString(R.string.store_closed_at) + " " + DateFormatter.formatTime(date);
                return message;
            }
            return null;
        }

        private void onItemClick(StoreListAdapter adapter, View view) {
            adapter.listener.onStoreSelected(item.store);
        }

        private void onInfoClick(StoreListAdapter adapter, View view) {
            adapter.listener.onStoreDetails(item.store);
        }

        @Override
        protected void findViews() {
            nameView = findView(R.id.store_name);
            infoIcon = findView(R.id.info_icon);
        }

        @Override
        public void bind(StoreItem item) {
            super.bind(item);
            StoreLessDto store = item.store;

            // The name, followed by a space and the code when shouldShowCode is true, ends with a
            // newline so the address begins a second line.
            TextBuilder textBuilder = new TextBuilder()
                    .append(store.name + (TermsTextFormatter.shouldShowCode() ? ' ' + store.getCode() : "") + '\n').style(TextStyles.create(itemView.getContext(), "sans-serif-light", Typeface.NORMAL, R.color.text_on_primary))
                    .append(DateFormatter.formatAddress(store.address)).endStyle();

            AddressModel selectedLocation = adapter.fragment.getSelectedLocation();
            // A null location is passed when the fragment has none, and the distance line is added
            // only when distanceTo returns a value.
            Float distance = store.distanceTo(selectedLocation != null ? selectedLocation.toPosLocation() : null);
            if(distance != null)
                textBuilder.append("\n" + DistanceFormatter.formatDistance(distance, itemView.getContext()));

            String message = getClosedMessage(store, adapter.orderTypeFilter, adapter.selectedDate);
            if(message != null && !message.isEmpty()) {
                // Without a distance line, the newline puts the closed notice on a line of its
                // own. With one, the notice follows the distance after a space.
                if(distance == null)
                    message = "\n" + message;
                textBuilder.style(TextStyles.create(itemView.getContext(), "sans-serif-medium", Typeface.BOLD, R.color.text_closed)).append(" " + message);
            }

            nameView.setText(textBuilder.build());
        }
    }

    public static class StoreItem {
        public StoreViewType type;

        public StoreItem(StoreViewType type) {
            this.type = type;
        }

        public StoreLessDto store;
        public static StoreItem of(StoreLessDto store) {
            StoreItem item = new StoreItem(StoreViewType.STORE);
            item.store = store;
            return item;
        }
    }

    public StoreListAdapter(StoreListSelectionFragment fragment, String orderTypeFilter, Date selectedDate) {
        this.fragment = fragment;
        this.orderTypeFilter = orderTypeFilter;
        this.selectedDate = selectedDate;
        this.listener = fragment.getListener();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type that onCreateViewHolder turns back into a
        // StoreViewType.
        return items.get(position).type.ordinal();
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StoreViewType itemViewType = StoreViewType.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemViewType.layoutId, parent, false);
        return itemViewType.createViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setStores(List<StoreLessDto> stores) {
        // A new list is built and then swapped in, so items is never left partly filled. stores
        // must be non-null.
        ArrayList<StoreItem> list = new ArrayList<>();
        for (StoreLessDto store: stores) {
            list.add(StoreItem.of(store));
        }
        items = list;
        // Every row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged();
    }
}
