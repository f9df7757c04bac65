/*
 * Flattens the promos into two parallel lists, one row per gift item, where groups holds each
 * item's promo at the same index. Rows are built in code: a stretching name, then minus, quantity
 * and plus. A click passes the new quantity to the promo's applyItemQuantity, rebuilds
 * selectedGifts from every item with a positive quantity, and then tells the listener.
 */
package com.mirotra.customer.core.order.adapters;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.order.network.dtos.AvailableGiftsResponseDto;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift items of each promo with minus and plus buttons; a promo's total stays within its
 * limit (AvailableGiftsResponseDto.applyItemQuantity). selectedGifts always holds the choice.
 */
public class GiftItemsAdapter extends RecyclerView.Adapter<GiftItemsAdapter.GiftHolder> {

    /** Told after every quantity change. */
    public interface SelectionListener {
        void updateAcceptState();
    }

    public SelectionListener selectionListener;
    public List<GiftItemResponseDto> selectedGifts;
    private final List<AvailableGiftsResponseDto> groups = new ArrayList<>();
    private final List<AvailableGiftItemResponseDto> items = new ArrayList<>();
    private final StoreFullDto store;
    private final int maxItemsQty;

    public GiftItemsAdapter(List<AvailableGiftsResponseDto> gifts, SelectionListener listener, StoreFullDto store,
                            List<GiftItemResponseDto> selectedGifts, int maxItemsQty) {
        this.selectionListener = listener;
        this.store = store;
        this.maxItemsQty = maxItemsQty;
        // A copy, so the caller's list is never changed; on each change it is replaced rather than
        // edited.
        this.selectedGifts = selectedGifts != null ? new ArrayList<>(selectedGifts) : new ArrayList<>();
        // One callback fills both lists, which keeps them the same length and aligned by index.
        AvailableGiftsResponseDto.forEachGiftItem(gifts, (item, group) -> {
            items.add(item);
            groups.add(group);
        });
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView quantity;
        final Button minus;
        final Button plus;

        GiftHolder(LinearLayout row) {
            super(row);
            name = new TextView(row.getContext());
            quantity = new TextView(row.getContext());
            minus = new Button(row.getContext());
            plus = new Button(row.getContext());
            minus.setText("-");
            plus.setText("+");
            // Width 0 with weight 1 lets the name take whatever space the three buttons and the
            // quantity leave.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(minus);
            row.addView(quantity);
            row.addView(plus);
        }
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GiftHolder(row);
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, int position) {
        AvailableGiftItemResponseDto item = items.get(position);
        AvailableGiftsResponseDto group = groups.get(position);
        holder.name.setText(item.name);
        holder.quantity.setText(String.valueOf(item.quantity));
        // Minus is disabled at quantity 0.
        holder.minus.setEnabled(item.quantity > 0);
        // Plus is disabled once the promo's selected total reaches its limit; with a limit of 3
        // and 3 chosen among its items, every plus of that promo is off when bound.
        holder.plus.setEnabled(group.selectedItemsQty < group.maxItemsQty);
        // The lambdas read item.quantity at click time, so a quantity of 2 asks for 1 or 3;
        // applyItemQuantity decides what is kept.
        holder.minus.setOnClickListener(v -> change(group, item, item.quantity - 1));
        holder.plus.setOnClickListener(v -> change(group, item, item.quantity + 1));
    }

    private void change(AvailableGiftsResponseDto group, AvailableGiftItemResponseDto item, int quantity) {
        group.applyItemQuantity(item.menuItemId, quantity);
        // Rebuilt from scratch in row order: items A at 1 and B at 0 in promo P give one entry, A
        // with quantity 1 and promoId P.
        selectedGifts = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            AvailableGiftItemResponseDto it = items.get(i);
            if (it.quantity > 0) {
                GiftItemResponseDto gift = new GiftItemResponseDto();
                gift.promoId = groups.get(i).promoId;
                gift.menuItemId = it.menuItemId;
                gift.name = it.name;
                gift.quantity = it.quantity;
                selectedGifts.add(gift);
            }
        }
        // Called only after selectedGifts is rebuilt, so the listener sees the new choice.
        if (selectionListener != null) selectionListener.updateAcceptState();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
