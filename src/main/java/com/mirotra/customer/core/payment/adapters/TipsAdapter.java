/*
 * Lists tip options built from TipsSettingsDto.tipsValue. Each row shows the option's percent and
 * the amount it yields from percentBase in the given currency. The first tip is selected during
 * construction. Tapping a row calls selectTip, which unmarks the previous tip, marks the new one,
 * empties customAmountField if it holds text, and refreshes the affected rows. clearSelection
 * unmarks the current tip but keeps it in selectedTip, so getSelectedTip still returns it
 * afterwards.
 */
package com.mirotra.customer.core.payment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.order.network.dtos.TipsValueDto;
import com.mirotra.customer.core.payment.models.TipItem;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter {

    private final AvailableCurrency currency;
    private List<TipItem> tips;
    /**
     * The only tip whose selected flag selectTip sets; it is null only when there were no tips to
     * choose from.
     */
    private TipItem selectedTip;
    private final BigDecimal percentBase;
    private Context context;
    private EditText customAmountField;

    public TipsAdapter(TipsSettingsDto tipsSettings, BigDecimal percentBase, AvailableCurrency currency, Context context, EditText customAmountField) {
        this.percentBase = percentBase;
        this.currency = currency;
        this.tips = new ArrayList<>();
        // Must be assigned before selectTip runs below, because selectTip reads this field.
        this.customAmountField = customAmountField;

        // With null settings the list stays empty, nothing is selected, and getSelectedTip returns
        // null.
        if (tipsSettings != null) {
            for (TipsValueDto tip : tipsSettings.tipsValue) {
                tips.add(new TipItem(tip));
            }
        }
        if (!tips.isEmpty()) {
            this.selectTip(tips.get(0));
        }
        this.context = context;
    }

    /**
     * For tips [5, 10, 15] with index 0 selected, tapping 15 clears index 0 and notifies it, then
     * marks index 2 and notifies it. Tapping the tip that is already selected unmarks and remarks
     * it, so its row is notified twice.
     */
    private void selectTip(TipItem item) {
        if (selectedTip != null) {
            selectedTip.selected = false;
            notifyItemChanged(tips.indexOf(selectedTip));
        }
        selectedTip = item;
        selectedTip.selected = true;
        // Choosing a preset tip empties any typed custom amount, so the field and a selected
        // preset are not both shown as active.
        if (!customAmountField.getText().toString().isEmpty()) {
            customAmountField.setText("");
            selectedTip.selected = true;
        }
        notifyItemChanged(tips.indexOf(selectedTip));
    }

    public TipItem getSelectedTip() {
        return selectedTip;
    }

    public void bindTip(TipViewHolder holder, int position) {
        holder.bind(tips.get(position), this.currency, this.percentBase);
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_li_tips, parent, false);
        return new TipViewHolder(view, this);
    }

    public void clearSelection() {
        if (selectedTip != null) {
            selectedTip.selected = false;
            // Redraws every row, which removes the checkmark; selectedTip still points at the
            // unmarked tip.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTip((TipViewHolder) holder, position);
    }

    static class TipViewHolder extends BaseViewHolder {

        private ImageView checkIcon;
        private TextView percentView;
        private TextView amountView;
        private final TipsAdapter adapter;

        public TipViewHolder(View itemView, TipsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onTipClick(TipItem tip, View view) {
            this.adapter.selectTip(tip);
        }

        @Override
        protected void bindViews() {
            percentView = (TextView) findView(R.id.payment_tipsPercentValue);
            amountView = (TextView) findView(R.id.payment_tipsAmount);
            checkIcon = (ImageView) findView(R.id.payment_tipsSelector);
        }

        public void bind(TipItem item, AvailableCurrency currency, BigDecimal percentBase) {
            // The click listener is replaced on each bind so a recycled row selects the tip it
            // currently shows.
            itemView.setOnClickListener(v -> onTipClick(item, v));
            percentView.setText(DateFormatter.formatPercent(item.percent));
            // The percent is cut to a whole number before the amount is computed, so 12.5 is
            // treated as 12.
            BigDecimal tipAmount = DateFormatter.percentOf(percentBase, BigDecimal.valueOf(item.percent.intValue()));
            amountView.setText(DateFormatter.formatPrice(tipAmount, currency, true));
            // Both the color filter and any checkmark drawable set earlier on this recycled view
            // are cleared when a row is not selected.
            if (item.selected) {
                // The selected row shows the checkmark drawable with the accent color applied over
                // it as a color filter.
                checkIcon.setImageDrawable(DrawableHelper.tintResource(R.drawable.ic_checkmark, R.color.background_secondary));
                checkIcon.setColorFilter(adapter.context.getResources().getColor(R.color.accent));
            } else {
                checkIcon.setImageDrawable(null);
                checkIcon.clearColorFilter();
            }
        }
    }
}
