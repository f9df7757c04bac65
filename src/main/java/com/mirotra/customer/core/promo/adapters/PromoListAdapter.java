/*
 * PromoAdapterBase drives both promo lists: a paging diff keyed on the promo id, one delegate that
 * binds name and description into store_li_promo_short rows, a footer whose retry runs onReload,
 * and a full-span check for grids. PromoListAdapter only fixes the item type to PromoListDto.
 */
package com.mirotra.customer.core.promo.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.adapters.BaseDelegate;
import com.mirotra.customer.core.base.adapters.LoadStateAdapter;
import com.mirotra.customer.core.common.adapters.OnItemSelectedListener;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.promo.network.dto.PromoListDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Paged list of filtered promos, a name and a description a row; the footer spans the whole grid.
 */
public class PromoListAdapter extends PromoAdapterBase<PromoListDto> {

    public PromoListAdapter(OnItemSelectedListener listener) {
        super(listener);
    }
}

/**
 * Shared by the promo lists. The footer's retry button runs onReload.
 */
abstract class PromoAdapterBase<T extends PromoLessDto> extends LoadStateAdapter<T> {
    public Runnable onReload;

    protected PromoAdapterBase(OnItemSelectedListener listener) {
        super(new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(T oldItem, T newItem) {
                // Rows match by couponId, so a reloaded page keeps the identity of rows for the
                // same promo.
                return Objects.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                // Contents match only for the very same object, so a freshly parsed copy of an
                // unchanged promo is still rebound.
                return oldItem == newItem;
            }
        }, listener);
        // onReload is read at click time, so it may be set after construction; while it is null,
        // retry does nothing.
        retryAction = () -> {
            if (onReload != null) onReload.run();
        };
    }

    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }

    public boolean isFullSpan(int position) {
        return isFooterPosition(position);
    }

    @Override
    protected List<BaseDelegate> getDelegates() {
        return Collections.singletonList(new BaseDelegate<T, Holder>() {
            @Override
            public boolean isForViewType(int viewType, Object item) {
                // Matches any PromoLessDto, whatever the view type.
                return item instanceof PromoLessDto;
            }

            @Override
            public int getLayoutId() {
                return R.layout.store_li_promo_short;
            }

            @Override
            public void bindViewHolder(Holder holder, T item) {
                // A null item clears both texts, so no values from a recycled row stay visible.
                holder.name.setText(item != null ? item.name : null);
                holder.details.setText(item != null ? item.description : null);
            }

            @Override
            public Holder createViewHolder(ViewGroup parent) {
                Holder holder = new Holder(inflate(parent));
                // The position is read at click time, not bind time, because holders are reused
                // for other rows.
                holder.itemView.setOnClickListener(v -> adapter.onItemSelected(holder.getAdapterPosition()));
                return holder;
            }
        });
    }

    @Override
    protected String getLogTag() {
        // Uses the subclass name, so each adapter logs under its own tag.
        return getClass().getSimpleName();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.store_promoName);
            details = itemView.findViewById(R.id.store_promoDetails);
        }
    }
}
