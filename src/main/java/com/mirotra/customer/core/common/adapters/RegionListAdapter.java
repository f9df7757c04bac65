/*
 * Shows a list of RegionDto entries in a RecyclerView, one row per region with its name and a
 * checkmark icon that is visible only on the selected row. setRegions swaps in a new list, finds
 * the selected index by matching ids and redraws every row. A row click moves the selection,
 * redraws the old and new rows and reports the new position to the listener. Row ids come from the
 * hash of each region's id.
 */
package com.mirotra.customer.core.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter {

    private List<RegionDto> regions;
    /**
     * Index of the checked row, or null when nothing is selected. setRegions sets it without
     * notifying the listener, while clicks set it and notify.
     */
    private Integer selectedPosition;
    private OnItemSelectedListener listener;

    public RegionListAdapter(OnItemSelectedListener listener) {
        this.listener = listener;
        // RecyclerView accepts this switch only before observers are registered, which is why it
        // is made here in the constructor.
        setHasStableIds(true);
    }

    private void onItemClick(RegionViewHolder holder, View view) {
        setSelectedPosition(holder.getAdapterPosition());
    }

    private void setSelectedPosition(int position) {
        // Rebinds the previously checked row so its icon hides, then the new one. Moving from row
        // 2 to row 5 rebinds exactly rows 2 and 5.
        if (selectedPosition != null) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        if (listener != null) listener.onItemSelected(selectedPosition);
    }

    public RegionDto getItem(int position) {
        // Returns null for a position at or past the end, or when no list has been set, so
        // bindItem leaves such a row untouched.
        if (regions != null && regions.size() > position) {
            return regions.get(position);
        }
        return null;
    }

    public void bindItem(RegionViewHolder holder, int position) {
        final RegionDto data = getItem(position);
        if (data == null) {
            return;
        }
        holder.title.setText(data.name);
        holder.icon.setVisibility((selectedPosition != null && selectedPosition == position) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    @Override
    public int getItemCount() {
        return regions != null ? regions.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        final RegionDto data = getItem(position);
        return data != null ? data.id.hashCode() : -1;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_li_title_checkmark, viewGroup, false);
        return new RegionViewHolder(rootView);
    }

    public void setRegions(List<RegionDto> regions, String selectedId) {
        this.regions = regions;
        this.selectedPosition = null;
        // The first region whose id equals selectedId is checked. A null selectedId, an empty list
        // or no match leaves nothing selected.
        if (selectedId != null && regions != null && !regions.isEmpty()) {
            for (int i = 0; i < regions.size(); i++) {
                if (selectedId.equals(regions.get(i).id)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RegionViewHolder) holder, position);
    }

    static class RegionViewHolder extends BaseViewHolder {
        TextView title;
        ImageView icon;

        RegionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {
            title = (TextView) findView(R.id.common_li_title);
            icon = (ImageView) findView(R.id.common_li_icon);
        }
    }
}
