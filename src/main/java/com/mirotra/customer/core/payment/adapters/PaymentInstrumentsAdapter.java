/*
 * Shows payment instruments as a RecyclerView list, one row per instrument, kept in the order they
 * were given. The constructor gives each instrument one of two row kinds based on isOnline():
 * online ones become PROMOTED_PAYMENT_TYPE and the rest PAYMENT_TYPE. getItemViewType passes the
 * kind's id to RecyclerView, and onCreateViewHolder maps that id back through ItemType.getById to
 * inflate the kind's layout and create its holder. Both holders read the adapter's two listeners
 * when a click happens, not when the row is bound, so a listener set after binding still takes
 * effect. A tap goes to selectionListener and a long press goes to promotedSelectionListener.
 */
package com.mirotra.customer.core.payment.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.yumasoft.ypos.sushiwhite.customer.R;

import listeners.AddressSelectListener;

import java.util.ArrayList;
import java.util.List;

public class PaymentInstrumentsAdapter extends RecyclerView.Adapter {

    /**
     * Built once in the constructor and never changed by any method here, so positions stay fixed
     * for the adapter's lifetime.
     */
    private final List<PaymentItem> items;
    private final Context context;
    /**
     * Package-private so the nested holders can read it directly; while it is null, taps on rows
     * do nothing.
     */
    AddressSelectListener selectionListener;
    /**
     * While this is null, a long press returns false, so Android treats the long click as not
     * consumed.
     */
    private AddressSelectListener promotedSelectionListener;

    public PaymentInstrumentsAdapter(List<PaymentInstrument> instruments, Context context) {
        this.items = buildItems(instruments);
        this.context = context;
    }

    /**
     * Keeps the input order and maps each entry to exactly one item; for example [online, offline]
     * becomes [PROMOTED_PAYMENT_TYPE, PAYMENT_TYPE]. A null list throws NullPointerException in
     * the for-each loop.
     */
    private List<PaymentItem> buildItems(List<PaymentInstrument> instruments) {
        var res = new ArrayList<PaymentItem>();
        for (var item : instruments) {
            if (item.isOnline()) {
                res.add(new PaymentItem(item, ItemType.PROMOTED_PAYMENT_TYPE));
            } else {
                res.add(new PaymentItem(item, ItemType.PAYMENT_TYPE));
            }
        }
        return res;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ids are handed out in declaration order when the enum is initialised, so PAYMENT_TYPE
        // reports 0 and PROMOTED_PAYMENT_TYPE reports 1.
        return items.get(position).type.id;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getById returns null for an id that no constant owns, and the next line would then
        // throw, so viewType must be a value produced by getItemViewType.
        var type = ItemType.getById(viewType);
        var view = LayoutInflater.from(parent.getContext()).inflate(type.layoutRes, parent, false);
        return type.getViewHolder(view, this);
    }

    public void setSelectionListener(AddressSelectListener listener) {
        this.selectionListener = listener;
    }

    public void setPromotedSelectionListener(AddressSelectListener listener) {
        this.promotedSelectionListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast cannot fail, because onCreateViewHolder only ever creates ItemViewHolder
        // subclasses.
        bindItem((ItemViewHolder) holder, position);
    }

    private static class PaymentItem {
        public final PaymentInstrument instrument;
        public final ItemType type;

        public PaymentItem(PaymentInstrument instrument, ItemType type) {
            this.instrument = instrument;
            this.type = type;
        }
    }

    enum ItemType {
        PAYMENT_TYPE(R.layout.order_li_type_chooser) {
            @Override
            public ItemViewHolder getViewHolder(View view, PaymentInstrumentsAdapter adapter) {
                return new PaymentViewHolder(view, adapter);
            }
        },
        PROMOTED_PAYMENT_TYPE(R.layout.order_li_payment_promoted) {
            @Override
            public ItemViewHolder getViewHolder(View view, PaymentInstrumentsAdapter adapter) {
                return new PromotedViewHolder(view, adapter);
            }
        },
        ;

        public final int layoutRes;
        public final int id;

        /**
         * Linear scan over the constants; it returns null when no constant has the requested id.
         */
        public static ItemType getById(int id) {
            for (ItemType item : values()) {
                if (id == item.id) {
                    return item;
                }
            }
            return null;
        }

        ItemType(int layoutRes) {
            this.layoutRes = layoutRes;
            // The counter sits in a separate nested class because an enum constructor may not read
            // the enum's own non-constant static fields.
            this.id = IdCounter.counter++;
        }

        /**
         * Each constant overrides this to pick its holder class, so adding a row kind means adding
         * a constant with its own layout and override.
         */
        public abstract ItemViewHolder getViewHolder(View view, PaymentInstrumentsAdapter adapter);

        // Hands out sequential view type ids to the enum constants.
        private static class IdCounter {
            public static int counter = 0;
        }
    }

    abstract static class ItemViewHolder extends BaseViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(PaymentItem paymentItem);
    }

    static class PaymentViewHolder extends ItemViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView detailsView;
        private View rowView;
        private final PaymentInstrumentsAdapter adapter;

        PaymentViewHolder(View itemView, PaymentInstrumentsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onItemClick(PaymentItem item, View view) {
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onSelected(item.instrument);
            }
        }

        /**
         * Returns true only when a listener handled the long press, which stops Android's default
         * long-click handling for this row.
         */
        private boolean onItemLongClick(PaymentItem item, View view) {
            if (adapter.promotedSelectionListener != null) {
                adapter.promotedSelectionListener.onSelected(item.instrument);
                return true;
            }
            return false;
        }

        @Override
        protected void bindViews() {
            iconView = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            titleView = (TextView) findView(com.yalantis.ucrop.R.id.title);
            detailsView = (TextView) findView(R.id.details);
            rowView = findView(R.id.selectableRow);
        }

        @Override
        public void bind(PaymentItem item) {
            // The display name is capitalised before it is shown; the details line shows the
            // instrument's pay label unchanged.
            String mainTitle = DateFormatter.capitalize(item.instrument.getDisplayName(itemView.getContext()));
            titleView.setText(mainTitle);
            detailsView.setText(item.instrument.getPayLabel(itemView.getContext()));
            int iconRes = item.instrument.getIconRes();
            iconView.setBackground(DrawableHelper.tintFromThemeAttr(adapter.context, R.drawable.rounded_icon, 0));
            iconView.setImageDrawable(DrawableHelper.tintResource(iconRes, R.color.text_on_background_secondary));
            // Listeners are set again on every bind because a recycled holder would otherwise keep
            // the lambdas, and therefore the instrument, of the row it showed before.
            rowView.setOnClickListener(v -> this.onItemClick(item, v));
            rowView.setOnLongClickListener(v -> this.onItemLongClick(item, v));
        }
    }

    static class PromotedViewHolder extends ItemViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView detailsView;
        private View rowView;
        private final PaymentInstrumentsAdapter adapter;

        PromotedViewHolder(View itemView, PaymentInstrumentsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        private void onItemClick(PaymentItem item, View view) {
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onSelected(item.instrument);
            }
        }

        private boolean onItemLongClick(PaymentItem item, View view) {
            if (adapter.promotedSelectionListener != null) {
                adapter.promotedSelectionListener.onSelected(item.instrument);
                return true;
            }
            return false;
        }

        @Override
        protected void bindViews() {
            iconView = (ImageView) findView(com.yalantis.ucrop.R.id.icon);
            titleView = (TextView) findView(com.yalantis.ucrop.R.id.title);
            detailsView = (TextView) findView(R.id.details);
            rowView = findView(R.id.selectableRow);
        }

        @Override
        public void bind(PaymentItem item) {
            titleView.setText(DateFormatter.capitalize(item.instrument.getDisplayName(itemView.getContext())));
            detailsView.setText(item.instrument.getPayLabel(itemView.getContext()));
            int iconRes = item.instrument.getIconRes();
            // SBP instruments show their icon untinted; every other type gets the icon tinted with
            // text_on_background_secondary.
            if (item.instrument.paymentType == OrderDto.PaymentType.SBP) {
                iconView.setImageResource(iconRes);
            } else {
                iconView.setImageDrawable(DrawableHelper.tintResource(iconRes, R.color.text_on_background_secondary));
            }
            // A non-empty alias sets the untinted icon again, replacing the tint chosen above; for
            // example, a non-SBP card with an alias ends up untinted. A null or empty alias keeps
            // the image and gives the icon a transparent-tinted rounded_icon background.
            if (!TextUtils.isEmpty(item.instrument.alias)) {
                iconView.setImageResource(iconRes);
            } else {
                iconView.setBackground(DrawableHelper.tintResource(R.drawable.rounded_icon, R.color.transparent));
            }
            rowView.setOnClickListener(v -> this.onItemClick(item, v));
            rowView.setOnLongClickListener(v -> this.onItemLongClick(item, v));
        }
    }
}
