/*
 * Shows the browse filters for a StoreQuery in a RecyclerView. The list is a reset entry followed
 * by whatever the FilterProvider returns. It is rebuilt and diffed against the previous list on
 * load, on reload and after each row or switch tap. Each FilterItem's viewType picks a
 * FilterViewType, which supplies the layout and holder class. Holders read or write the shared
 * StoreQuery and call back into the adapter. Resetting clears the repository and the query, may
 * restore the "show_open_now" preference, then calls onReset.
 */
package com.mirotra.customer.core.browse.adapters;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.yumasoft.ypos.sushiwhite.customer.R;
import callbacks.Callback2;
import filters.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class BrowseFilterAdapter extends RecyclerView.Adapter<BrowseFilterAdapter.FilterViewHolder> {

    /**
     * Replaced as a whole by rebuildFilters; once loaded, position 0 is always the reset entry.
     */
    private List<FilterItem> filters;
    private final StoreQuery store;
    private final Callback2 onReset;
    /**
     * Supplies the entries that follow the reset entry and is asked whether a tapped filter is
     * contained in the query.
     */
    private final FilterProvider filterProvider;

    public BrowseFilterAdapter(StoreQuery store, Callback2 onReset, FilterProvider filterProvider) {
        this.store = store;
        this.onReset = onReset;
        this.filterProvider = filterProvider;
        this.filters = new ArrayList<>();

        // filters is still empty here, so the diff reports every entry as an insertion.
        loadFilters(store);
    }

    private void applyFilter(FilterItem filter) {
        // The provider's answer becomes the updateInterface flag: when it is false the list is
        // swapped without notifying the RecyclerView.
        boolean currentState = filterProvider.containsFilter(store, filter);
        rebuildFilters(store, currentState);
    }

    private void resetFilters() {
        Application.getComponent().getStoreQueryRepository().reset();
        store.clearFilters();
        if (AppConfig.IS_FEATURE_ENABLED) {
            // Under the feature flag the preference goes back to true, the same default that
            // SwitchViewHolder uses when reading it.
            SharedPrefsHelper.putBooleanPref("show_open_now", true);
        }
        // The callback runs last, so it sees the repository and the query already cleared.
        onReset.call();
    }

    private void loadFilters(StoreQuery store) {
        rebuildFilters(store, true);
    }

    private void rebuildFilters(StoreQuery store, boolean updateInterface) {
        List<FilterItem> list = new ArrayList<>();
        // A new reset entry is made on every rebuild and is wired to resetFilters.
        list.add(new FilterItem(BrowseFilterAdapter.this::resetFilters, R.string.reset_filters));
        list.addAll(filterProvider.listFilters(store));

        if (updateInterface) {
            // The diff compares the current field against the new list, so filters must not be
            // reassigned before dispatchUpdatesTo. Here e and d return the old and new sizes, a
            // matches entries with isSameItem, and b compares contents with equals.
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int e() {
                    return filters.size();
                }

                @Override
                public int d() {
                    return list.size();
                }

                @Override
                public boolean a(int oldItemPosition, int newItemPosition) {
                    return filters.get(oldItemPosition).isSameItem(list.get(newItemPosition));
                }

                @Override
                public boolean b(int oldItemPosition, int newItemPosition) {
                    return filters.get(oldItemPosition).equals(list.get(newItemPosition));
                }
            }).dispatchUpdatesTo(this);
        }

        // Assigned even when updateInterface is false; in that case no change notification is sent
        // for the swap.
        this.filters = list;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.bind(filters.get(position), store);
    }

    @Override
    public int getItemViewType(int position) {
        // This id must round-trip through FilterViewType.getById in onCreateViewHolder.
        return filters.get(position).viewType.id;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type's layout is inflated with attachToRoot false because RecyclerView attaches item
        // views itself.
        FilterViewType type = FilterViewType.getById(viewType);
        return type.getViewHolder(
                this,
                LayoutInflater.from(parent.getContext()).inflate(type.layoutRes, parent,false));
    }

    /**
     * Rebuilds from the current query and dispatches the difference to the RecyclerView.
     */
    public void reload() {
        loadFilters(store);
    }

    /**
     * Maps each row kind to its layout and holder; getItemViewType and onCreateViewHolder pass the
     * int id between them.
     */
    public enum FilterViewType {
        HEADER(R.layout.browse_li_header) {
            @Override
            FilterViewHolder getViewHolder(BrowseFilterAdapter adapter, View view) {
                return new BrowseFilterAdapter.HeaderViewHolder(view);
            }
        },
        ROW(R.layout.browse_li_filter_value) {
            @Override
            FilterViewHolder getViewHolder(BrowseFilterAdapter adapter, View view) {
                return new BrowseFilterAdapter.RowViewHolder(view, adapter);
            }
        },

        SLIDER(R.layout.browse_li_slider_value) {
            @Override
            FilterViewHolder getViewHolder(BrowseFilterAdapter adapter, View view) {
                return new BrowseFilterAdapter.SliderViewHolder(view, adapter);
            }
        },
        BUTTON(R.layout.browse_li_filter_button) {
            @Override
            FilterViewHolder getViewHolder(BrowseFilterAdapter adapter, View view) {
                return new BrowseFilterAdapter.ButtonViewHolder(view, adapter);
            }
        },
        SWITCH(R.layout.browse_li_filter_switch) {
            @Override
            FilterViewHolder getViewHolder(BrowseFilterAdapter adapter, View view) {
                return new BrowseFilterAdapter.SwitchViewHolder(view, adapter);
            }
        };

        /**
         * Linear search over the constants; returns null for an id that matches none.
         */
        public static FilterViewType getById(int id) {
            for (FilterViewType type : values()) {
                if (id == type.id) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Enum constructors may not read the enum's own static fields, so the counter lives in a
         * nested class. Constants are built in declaration order, giving HEADER 0, ROW 1, SLIDER
         * 2, BUTTON 3 and SWITCH 4.
         */
        private static class IdCounter {
            public static int nextId = 0;
        }

        public final int id;
        private final int layoutRes;

        FilterViewType(int layoutRes) {
            this.layoutRes = layoutRes;
            // Post-increment: the first constant gets 0 and leaves nextId at 1.
            id = IdCounter.nextId++;
        }

        abstract FilterViewHolder getViewHolder(BrowseFilterAdapter adapter, View view);
    }

    /**
     * bind relies on the view fields that each subclass assigns in bindViews().
     */
    static abstract class FilterViewHolder extends BaseViewHolder {

        FilterViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(FilterItem filter, StoreQuery store);
    }

    private static class HeaderViewHolder extends FilterViewHolder {

        TextView titleText;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            titleText = (TextView) findView(R.id.rowName);
        }

        @Override
        public void bind(FilterItem filter, StoreQuery store) {
            titleText.setText(filter.label);
        }
    }

    private static class RowViewHolder extends FilterViewHolder {

        TextView nameText;

        View checkedView;

        private final BrowseFilterAdapter adapter;

        RowViewHolder(@NonNull View itemView, BrowseFilterAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @Override
        protected void bindViews() {
            nameText = (TextView) findView(R.id.rowName);
            checkedView = findView(R.id.rowChecked);
        }

        @Override
        public void bind(final FilterItem filter, StoreQuery store) {
            // A non-empty customLabel takes precedence over the label resource.
            if (TextUtils.isEmpty(filter.customLabel)) {
                nameText.setText(filter.label);
            } else {
                nameText.setText(filter.customLabel);
            }
            // GONE rather than INVISIBLE, so an unchecked row's mark takes up no space.
            if (filter.checked) {
                checkedView.setVisibility(View.VISIBLE);
            } else {
                checkedView.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled view acts on the item it now
            // shows.
            itemView.setOnClickListener((v) -> RowViewHolder.this.onRowClicked(filter, v));
        }

        private void onRowClicked(final FilterItem listItem, View view) {
            // Goes through the adapter so the list is rebuilt from the query after the tap.
            adapter.applyFilter(listItem);
        }
    }

    private static class SliderViewHolder extends FilterViewHolder {

        TextView nameText;

        TextView valueText;

        SeekBar slider;

        SliderViewHolder(@NonNull View itemView, BrowseFilterAdapter adapter) {
            super(itemView);
        }

        @Override
        protected void bindViews() {
            nameText = (TextView) findView(R.id.rowName);
            valueText = (TextView) findView(R.id.rowValue);
            slider = (SeekBar) findView(R.id.rowSlider);
            // The range is 0 to 260; the listener below treats positions from 250 upward as no
            // limit.
            slider.setMax(260);
        }

        @Override
        public void bind(FilterItem filter, final StoreQuery store) {
            // The listener captures this value, so the unit is fixed at bind time.
            int unitRes = DistanceFormatter.isMetricLocale() ? R.string.distance_limit_km :
                    R.string.distance_limit_mi;

            nameText.setText(filter.label);
            // When unlimited, the thumb sits at the far end (260), matching the snap in the
            // listener.
            if (store.isDistanceUnlimited()) {
                slider.setProgress(slider.getMax());
                valueText.setText(R.string.distance_no_limit);
            } else {
                int initialValue = store.getDistanceLimit();
                // This setProgress can fire the listener left from an earlier bind, which writes
                // valueText; the setText right after overrides it.
                slider.setProgress(initialValue);
                valueText.setText(slider.getContext().getResources().getString(unitRes, initialValue));
            }
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int maxProgress = 250;
                    // Example: dragging to 253 snaps to 260 and shows the no-limit text. The
                    // callback for 260 takes the same branch, and setting 260 again changes
                    // nothing further.
                    if (progress >= maxProgress) {
                        seekBar.setProgress(seekBar.getMax());
                        valueText.setText(R.string.distance_no_limit);
                    } else {
                        valueText.setText(seekBar.getContext().getResources().getString(unitRes, progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The query is written only when the drag ends, so intermediate positions
                    // change only the label; a snapped drag stores 260.
                    store.setDistanceLimit(seekBar.getProgress());
                }
            });
        }
    }

    private static class ButtonViewHolder extends FilterViewHolder {

        Button button;

        ButtonViewHolder(@NonNull View itemView, BrowseFilterAdapter adapter) {
            super(itemView);
        }

        private static void onButtonClicked(FilterItem filter, View v) {
            // Tapping a button whose item has no action does nothing.
            if (filter.action != null) {
                filter.action.call();
            }
        }

        @Override
        protected void bindViews() {
            button = (Button) findView(R.id.rowButton);
        }

        @Override
        public void bind(FilterItem filter, StoreQuery store) {
            if (TextUtils.isEmpty(filter.customLabel)) {
                button.setText(filter.label);
            } else {
                button.setText(filter.customLabel);
            }
            button.setOnClickListener((v) -> ButtonViewHolder.onButtonClicked(filter, v));
        }
    }

    private static class SwitchViewHolder extends FilterViewHolder {

        TextView nameText;

        @SuppressLint("UseSwitchCompatOrMaterialCode")
        Switch switchView;

        private final BrowseFilterAdapter adapter;

        SwitchViewHolder(@NonNull View itemView, BrowseFilterAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onSwitchChanged(FilterItem filter, CompoundButton v, boolean newState) {
            // applyFilter rebuilds the list before this item's checked flag is set to the new
            // state.
            adapter.applyFilter(filter);
            filter.checked = newState;
            if (AppConfig.IS_FEATURE_ENABLED) {
                // Under the feature flag the stored value (default true) is flipped on every
                // switch change rather than set from newState.
                SharedPrefsHelper.putBooleanPref("show_open_now", !SharedPrefsHelper.getBooleanPref("show_open_now", true));
            }
        }

        private void onRowClicked(View v) {
            // Toggling the switch fires its checked-change listener, so a row tap reaches
            // onSwitchChanged the same way a direct switch tap does.
            switchView.setChecked(!switchView.isChecked());
        }

        @Override
        protected void bindViews() {
            nameText = (TextView) findView(R.id.rowName);
            switchView = (Switch) findView(R.id.rowSwitch);
        }

        @Override
        public void bind(FilterItem filter, StoreQuery store) {
            if (TextUtils.isEmpty(filter.customLabel)) {
                nameText.setText(filter.label);
            } else {
                nameText.setText(filter.customLabel);
            }
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(filter.checked);
            // The previous listener is cleared before setChecked and the new one attached after,
            // so binding a recycled view does not fire onSwitchChanged.
            switchView.setOnCheckedChangeListener((v, isChecked) -> SwitchViewHolder.this.onSwitchChanged(filter, v, isChecked));
            itemView.setOnClickListener((v) -> SwitchViewHolder.this.onRowClicked(v));
        }
    }

    /**
     * rebuildFilters appends listFilters after the reset entry, and applyFilter uses
     * containsFilter to decide whether to dispatch the diff.
     */
    public interface FilterProvider {
        List<FilterItem> listFilters(final StoreQuery store);
        boolean containsFilter(final StoreQuery store, final FilterItem item);
    }

    public interface SelectionChangedListener extends Callback2 {
        void onSelectionChanged();
        /**
         * The default call() forwards to onSelectionChanged, so an implementation can be passed
         * wherever a Callback2 is expected, such as onReset.
         */
        default void call() { onSelectionChanged(); }
    }
}
