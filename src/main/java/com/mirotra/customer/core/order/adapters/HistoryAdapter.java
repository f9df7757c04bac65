/*
 * Turns the order into display strings in setOrder and binds each string to a plain padded
 * TextView. Every change of order goes through setOrder, which rebuilds all the lines and then
 * redraws the whole list, so binding is only a lookup by position.
 */
package com.mirotra.customer.core.order.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto;
import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A placed order as lines of text: number and date, type and status, each item with its
 * quantity and price, then the total.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> lines = new ArrayList<>();
    private HistoryOrderVo order;

    public HistoryAdapter(HistoryOrderVo order, Context context, OrderScreenView presenter) {
        this.context = context;
        setOrder(order);
    }

    public HistoryOrderVo getOrder() {
        return order;
    }

    /**
     * The lines are cleared first, so no line from the previous order remains.
     */
    public void setOrder(HistoryOrderVo order) {
        this.order = order;
        lines.clear();
        lines.add(context.getString(R.string.order_number, order.number) + "  " + DateFormatter.formatDateTime(order.dateCreated));
        // A missing part drops out together with its two-space separator; with no order type, the
        // line starts with two spaces and then the status.
        lines.add((order.orderType != null ? context.getString(order.orderType.nameRes) : "")
                + (order.orderStatus != null ? "  " + context.getString(order.orderStatus.getNameRes()) : "")
                + (order.paymentStatus != null ? "  " + context.getString(order.paymentStatus.nameRes) : ""));
        for (HistoryOrderItemDto item : order.orderItems) {
            // For example, a quantity of 2 of an item named Roll gives "2 x Roll", followed by its
            // formatted price when there is one.
            lines.add(item.qty + " x " + item.name + (item.price != null ? "  " + DateFormatter.formatPrice(item.price) : ""));
        }
        // The total line is added only when the amount is known.
        if (order.amount != null) {
            lines.add(context.getString(R.string.total, DateFormatter.formatPrice(order.amount)));
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // The padding values are raw pixels, not dp.
        text.setPadding(32, 16, 32, 16);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(text) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(lines.get(position));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }
}
