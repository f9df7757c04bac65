/*
 * Shows promo code strings as rows with a promo icon and a hidden subtitle. A long press reports
 * the row's adapter position to the OnPageChangedListener. The list stays empty until setItems
 * supplies one; each call replaces it whole and redraws every row.
 */
package com.mirotra.customer.core.order.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.adapters.OnPageChangedListener;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

public class PromoCodeAdapter extends RecyclerView.Adapter<PromoCodeAdapter.PromoCodeViewHolder> {

    private List<String> items;
    private OnPageChangedListener listener;

    public PromoCodeAdapter(OnPageChangedListener listener) {
        this.listener = listener;
        // Ids come from getItemId, which uses each string's hashCode, so equal codes share an id.
        this.setHasStableIds(true);
    }

    private boolean onItemLongClick(PromoCodeViewHolder holder, View view) {
        // The position is read when the press happens, not when the row was bound, so it stays
        // correct after items move. It is -1 (NO_POSITION) while the row is being removed.
        return notifyItemLongClicked(holder.getAdapterPosition());
    }

    private boolean notifyItemLongClicked(int position) {
        if(listener != null)
            listener.onPageChanged(position);
        // Returning true consumes the long press even when no listener is set.
        return true;
    }

    public String getItem(int position) {
        // Returns null when there is no list or the position is past its end; for example,
        // position 3 in a two-item list yields null.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    public void bindItem(PromoCodeViewHolder holder, int position) {
        String item = getItem(position);
        if(item != null) {
            holder.titleView.setText(item);
            holder.itemView.setOnLongClickListener((View view) -> onItemLongClick(holder, view));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        String item = getItem(position);
        // Rows without an item get -1 as their id.
        return item != null ? item.hashCode() : -1L;
    }

    @Override
    public PromoCodeAdapter.PromoCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_li_icon_title_subtitle, parent, false);
        return new PromoCodeAdapter.PromoCodeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PromoCodeAdapter.PromoCodeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setItems(List<String> items) {
        // The list is kept by reference, and notifyDataSetChanged rebinds every row.
        this.items = items;
        notifyDataSetChanged();
    }

    static class PromoCodeViewHolder extends BaseViewHolder {
        TextView titleView;
        ImageView iconView;

        PromoCodeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            titleView = findView(android.R.id.title);
            TextView subTitle = findView(android.R.id.text1);
            // Only the title line is used, so the shared layout's subtitle is hidden.
            subTitle.setVisibility(View.GONE);

            iconView = findView(android.R.id.icon);
            // Every row shows the same promo icon, so it is set once when the holder is created
            // instead of on each bind.
            iconView.setImageResource(R.drawable.ic_promocode);
        }
    }
}
