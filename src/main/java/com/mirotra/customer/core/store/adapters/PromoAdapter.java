/*
 * Lists promotions in a RecyclerView using a single row layout, forwarding row taps to a
 * PromoClickListener. The list is kept by reference as passed, so a caller that changes it must
 * also send the adapter's notify calls. Each PromoHolder fills its name and description from one
 * PromoLessDto.
 */
package com.mirotra.customer.core.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

import listeners.PromoClickListener;

public class PromoAdapter extends RecyclerView.Adapter {

    private final List<PromoLessDto> promos;
    private final PromoClickListener listener;

    /**
     * The list is stored as given, not copied, and getItemCount reads its current size.
     */
    public PromoAdapter(List<PromoLessDto> promos, PromoClickListener listener) {
        this.promos = promos;
        this.listener = listener;
    }

    public void bindPromoHolder(PromoHolderBase holder, int i) {
        holder.bind(promos.get(i));
    }

    @Override
    public PromoHolderBase onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.store_li_promo_short, viewGroup, false);
        return new PromoHolder(v, listener);
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPromoHolder((PromoHolderBase) holder, position);
    }

    static class PromoHolder extends PromoHolderBase {

        private final PromoClickListener listener;

        PromoHolder(View view, PromoClickListener listener) {
            super(view);
            this.listener = listener;
        }

        TextView nameView;
        TextView descriptionView;

        @Override
        protected void bindViews() {
            nameView = (TextView) findView(R.id.store_promoName);
            descriptionView = (TextView) findView(R.id.store_promoDetails);
        }

        @Override
        void bind(PromoLessDto promo) {
            // The listener is set on every bind so the lambda captures the promo now shown.
            // Rebinding a recycled holder replaces the old lambda.
            itemView.setOnClickListener(v -> onPromoClicked(promo, v));

            nameView.setText(promo.name);
            descriptionView.setText(promo.description);
        }

        private void onPromoClicked(PromoLessDto promo, View view) {
            listener.onPromoClicked(promo);
        }
    }

    /**
     * Base holder that lets the adapter bind rows without knowing the concrete holder class.
     */
    static abstract class PromoHolderBase extends BaseViewHolder {

        PromoHolderBase(View v) {
            super(v);
        }

        abstract void bind(PromoLessDto promo);
    }

}
