/*
 * Feeds a RecyclerView with order history grouped by day. Orders are sorted newest first, and a
 * header item is inserted each time the formatted date changes, so one flat list mixes header,
 * order and loader items. View types are ItemType ids, and onCreateViewHolder maps an id back to
 * its layout and holder. appendOrders extends the list for paging, replaceOrders swaps it, and
 * setLoaderVisible adds or removes a trailing loader. setLoading switches that loader between a
 * progress view and a retry error view. Order taps go to the listener and retry taps to
 * retryAction, both given at construction.
 */
package com.mirotra.customer.core.history.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.ThemeUtils;
import com.mirotra.customer.core.common.misc.ViewVisibilityCallback;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import dn.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Flat display list; positions in it are the adapter positions used in every notify call.
     */
    private List<ListItem> items;
    /**
     * Starts true, so a newly shown loader displays progress until setLoading(false) is called.
     */
    private boolean loading = true;
    private final OnOrderClickListener listener;
    private final a_2 retryAction;

    public interface OnOrderClickListener {
        void onOrderClick(String str, String str2, Long l);
    }

    /**
     * Reversed comparison puts later dates first, so an order created today sorts ahead of one
     * from yesterday.
     */
    private static int compareByDateDesc(OrderDto order1, OrderDto order2) {
        return order2.getDateCreated().compareTo(order1.getDateCreated());
    }

    private static int compareByDateDescForAppend(OrderDto order1, OrderDto order2) {
        return order2.getDateCreated().compareTo(order1.getDateCreated());
    }

    private static int compareByDateDescForReplace(OrderDto order1, OrderDto order2) {
        return order2.getDateCreated().compareTo(order1.getDateCreated());
    }

    private static class ListItem {
        OrderDto order;
        String header;
        final ItemType type;

        ListItem(OrderDto order) {
            this.order = order;
            this.type = ItemType.ORDER;
        }

        ListItem(String title) {
            this.header = title;
            this.type = ItemType.HEADER;
        }

        ListItem() {
            this.type = ItemType.LOADER;
        }
    }

    /**
     * The given list is sorted in place, so the caller's list order changes too.
     */
    public OrdersAdapter(Context context, List<OrderDto> orders, OnOrderClickListener listener, a_2 retryAction) {
        this.context = context;
        this.listener = listener;
        this.retryAction = retryAction;
        this.items = new ArrayList();
        Collections.sort(orders, (order1, order2) -> compareByDateDesc(order1, order2));
        // Starting label that each order's date is compared with; a header is added whenever the
        // label changes, so dates A, A, B produce header A, order, order, header B, order.
        String prevDateLabel = "";
        for (OrderDto order : orders) {
            if (!order.getFormattedDate().equals(prevDateLabel)) {
                prevDateLabel = order.getFormattedDate();
                this.items.add(new ListItem(prevDateLabel));
            }
            this.items.add(new ListItem(order));
        }
    }

    private void refreshLoaderItem() {
        // Only a trailing loader is rebound, which lets LoaderViewHolder.bind pick up the new
        // loading flag.
        if (!this.items.isEmpty() && this.items.get(this.items.size() - 1).type == ItemType.LOADER) {
            notifyItemChanged(this.items.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum id is the view type; onCreateViewHolder turns it back into an ItemType via
        // getById.
        return this.items.get(position).type.id;
    }

    public void appendOrders(List<OrderDto> orders) {
        Collections.sort(orders, (order1, order2) -> compareByDateDescForAppend(order1, order2));
        List<ListItem> newItems = new ArrayList<>();
        String prevDateLabel = "";
        // If the last item is an order, its date label carries over, so a new page that starts on
        // the same day joins that group without a second header; after a header or loader, order
        // is null and a header is added.
        if (!this.items.isEmpty()) {
            OrderDto order = this.items.get(getItemCount() - 1).order;
            if (order != null) {
                prevDateLabel = order.getFormattedDate();
            }
        }
        for (OrderDto order2 : orders) {
            if (!order2.getFormattedDate().equals(prevDateLabel)) {
                prevDateLabel = order2.getFormattedDate();
                newItems.add(new ListItem(prevDateLabel));
            }
            newItems.add(new ListItem(order2));
        }
        // The size is taken before adding, so the inserted range begins right after the old last
        // item.
        int initSize = getItemCount();
        this.items.addAll(newItems);
        notifyItemRangeInserted(initSize, newItems.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItemAt((ItemViewHolder) viewHolder, i);
    }

    public void bindItemAt(ItemViewHolder viewHolder, int pos) {
        viewHolder.bind(this.items.get(pos), pos);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemType type = ItemType.getById(viewType);
        View itemView = LayoutInflater.from(this.context).inflate(type.layoutId, viewGroup, false);
        return type.getViewHolder(itemView, this);
    }

    public void replaceOrders(List<OrderDto> orders) {
        Collections.sort(orders, (order1, order2) -> compareByDateDescForReplace(order1, order2));
        List<ListItem> newItems = new ArrayList<>();
        String prevDateLabel = "";
        for (OrderDto order2 : orders) {
            if (!order2.getFormattedDate().equals(prevDateLabel)) {
                prevDateLabel = order2.getFormattedDate();
                newItems.add(new ListItem(prevDateLabel));
            }
            newItems.add(new ListItem(order2));
        }
        int initSize = getItemCount();
        // The whole list is replaced, so any loader item is dropped along with the old orders.
        this.items = newItems;
        // Removal of every old position is reported before insertion of every new one, so the view
        // rebuilds fully instead of matching items.
        notifyItemRangeRemoved(0, initSize);
        notifyItemRangeInserted(0, this.items.size());
    }

    public void setLoading(boolean isLoading) {
        boolean oldValue = this.loading;
        this.loading = isLoading;
        // The loader is rebound only when the flag actually changes, which avoids redundant
        // redraws on repeated calls.
        if (oldValue != isLoading) {
            refreshLoaderItem();
        }
    }

    public void setLoaderVisible(boolean needToShow) {
        // With no items, no loader is ever added or removed.
        if (this.items.size() <= 0) {
            return;
        }
        if (needToShow) {
            // A loader is appended only when the last item is not already one, so repeated show
            // calls add just one.
            if (this.items.get(this.items.size() - 1).type != ItemType.LOADER) {
                this.items.add(new ListItem());
                notifyItemInserted(this.items.size() - 1);
            }
            return;
        }
        // Hiding removes the last item only when it is a loader; otherwise nothing changes.
        int lastItem = this.items.size() - 1;
        ListItem i = this.items.get(lastItem);
        if (i.type == ItemType.LOADER) {
            this.items.remove(i);
            notifyItemRemoved(lastItem);
        }
    }

    enum ItemType {
        HEADER(R.layout.history_li_section) {
            @Override
            public ItemViewHolder getViewHolder(View view, OrdersAdapter adapter) {
                return new HeaderViewHolder(view);
            }
        },
        /**
         * The order row layout comes from the application component's history layout provider,
         * read once when the enum is initialized.
         */
        ORDER(Application.getComponent().getHistoryLayoutProvider().getLayoutId()) {
            @Override
            public ItemViewHolder getViewHolder(View view, OrdersAdapter adapter) {
                return new OrderViewHolder(view, adapter);
            }
        },
        LOADER(R.layout.loading_li) {
            @Override
            public ItemViewHolder getViewHolder(View view, OrdersAdapter adapter) {
                return new LoaderViewHolder(view, adapter);
            }
        };

        public int id;
        public final int layoutId;

        public abstract ItemViewHolder getViewHolder(View view, OrdersAdapter ordersAdapter);

        // Enum constructors cannot use the enum's own static fields, so the id counter lives here
        private static class IdCounter {
            public static int nextId = 0;
        }

        /**
         * Linear search over the constants; an id that no constant has yields null.
         */
        public static ItemType getById(int id) {
            for (ItemType l : values()) {
                if (id == l.id) {
                    return l;
                }
            }
            return null;
        }

        ItemType(int layoutId) {
            this.layoutId = layoutId;
            // Ids follow declaration order: HEADER gets 0, ORDER 1 and LOADER 2.
            this.id = IdCounter.nextId++;
        }
    }

    abstract static class ItemViewHolder extends com.mirotra.customer.core.common.adapters.BaseViewHolder {
        public abstract void bind(ListItem listItem, int i);

        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class OrderViewHolder extends ItemViewHolder {
        private final OrdersAdapter adapter;
        TextView orderNumber;
        TextView address;
        TextView status;
        ImageView icon;
        TextView iconPlaceholder;
        TextView storeName;

        OrderViewHolder(View v, OrdersAdapter adapter) {
            super(v);
            this.adapter = adapter;
        }

        private void onOrderClick(OrderDto order, View v) {
            // The listener receives the order id, the store's id and the order number, in that
            // order.
            this.adapter.listener.onOrderClick(order.orderId, order.store.id, order.number);
        }

        @Override
        protected void initViews() {
            this.orderNumber = (TextView) findView(R.id.history_orderNumber);
            this.status = (TextView) findView(R.id.orderStatus);
            this.address = (TextView) findView(R.id.history_address);
            this.storeName = (TextView) findView(R.id.history_storeName);
            this.icon = (ImageView) findView(R.id.history_icon);
            this.iconPlaceholder = (TextView) findView(R.id.history_iconPlaceholder);
        }

        @Override
        public void bind(ListItem listItem, int pos) {
            final OrderDto order = listItem.order;
            StoreLessDto storeLess = order.store;
            // An order without a store returns here before any text or click listener is set.
            if (storeLess == null) {
                return;
            }
            this.storeName.setText(storeLess.name);
            // Caption is the slash_order_number string, the number, the formatted amount and the
            // payment status, joined by " / "; order 42 would read as that prefix, then "42 /
            // <price> / <status>".
            String text = this.adapter.context.getString(R.string.slash_order_number) + order.number + " / " + DateFormatter.formatPrice(order.amount, order.store) + " / ";
            SpannableString paymentStatusNameSpan = new SpannableString(this.adapter.context.getString(order.paymentStatus.nameRes));
            // Any payment status other than PAID is colored with text_closed.
            if (order.paymentStatus != OrderDto.PaymentStatus.PAID) {
                paymentStatusNameSpan.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(this.adapter.context.getResources(), R.color.text_closed, null)), 0, paymentStatusNameSpan.length(), 34);
            }
            CharSequence orderCaption = TextUtils.concat(text, paymentStatusNameSpan);
            this.orderNumber.setText(orderCaption);
            this.address.setText(DateFormatter.formatAddress(order.store.address));
            CharSequence statusText = "";
            boolean hasPointAction = false;
            // A null order status leaves the status text empty and does not change the compound
            // drawable.
            if (order.orderStatus != null) {
                statusText = TextUtils.concat((CharSequence) "", this.adapter.context.getString(order.orderStatus.getNameRes()));
                this.status.setCompoundDrawablesWithIntrinsicBounds(order.orderStatus.getIconResColored(), 0, 0, 0);
            }
            // A spent-points badge and an earned-points badge get different theme background
            // colors; with 10 spent and 5 earned the text becomes the status, two spaces, the
            // spent badge, a space, the earned badge, a space and the points label.
            if (order.pointsSpent != null && order.pointsSpent.intValue() > 0) {
                String spentStr = this.adapter.context.getString(R.string.points_spent_history, order.pointsSpent);
                SpannableString spentSp = new SpannableString(spentStr);
                spentSp.setSpan(new BackgroundColorSpan(ThemeUtils.getColorAttr(this.adapter.context, com.yalantis.ucrop.R.attr.colorPrimaryDark)), 0, spentStr.length(), 34);
                hasPointAction = true;
                statusText = TextUtils.concat(statusText, "  ", spentSp);
            }
            if (order.pointsEarned != null && order.pointsEarned.intValue() > 0) {
                String spentStr2 = this.adapter.context.getString(R.string.points_earned_history, order.pointsEarned);
                SpannableString spentSp2 = new SpannableString(spentStr2);
                spentSp2.setSpan(new BackgroundColorSpan(ThemeUtils.getColorAttr(this.adapter.context, com.yalantis.ucrop.R.attr.colorAccent)), 0, spentStr2.length(), 34);
                statusText = TextUtils.concat(statusText, " ", spentSp2);
                hasPointAction = true;
            }
            // The points label is appended once if either badge was added.
            if (hasPointAction) {
                statusText = TextUtils.concat(statusText, " ", this.adapter.context.getString(R.string.points_history_label));
            }
            this.status.setText(statusText);
            // The listener is set again on every bind, so it always captures the order currently
            // bound.
            this.itemView.setOnClickListener(view -> onOrderClick(order, view));
            TextView textView = this.iconPlaceholder;
            if (textView != null) {
                // An empty store name leaves the placeholder empty, as substring needs one character.
                textView.setText(TextUtils.isEmpty(order.store.name) ? "" : order.store.name.substring(0, 1));
            }
            String iconId = AppSettings.getAppIconId();
            ImageView imageView = this.icon;
            // The app icon is loaded only when an icon view exists and the configured id is
            // non-empty; the placeholder view is passed to the load callback.
            if (imageView != null && !iconId.isEmpty()) {
                ImageLoader.load(iconId, 70, true).placeholder(R.color.transparent).error(R.color.transparent).into(this.icon, new ViewVisibilityCallback(this.iconPlaceholder));
            }
        }
    }

    private static class HeaderViewHolder extends ItemViewHolder {
        public TextView headerText;
        public View spacer;

        HeaderViewHolder(View v) {
            super(v);
        }

        @Override
        protected void initViews() {
            this.headerText = (TextView) findView(R.id.historySectionHeader);
            this.spacer = findView(R.id.historySectionSpacer);
        }

        @Override
        public void bind(ListItem listItem, int pos) {
            // Header text is the formatted date label stored when the list was built.
            this.headerText.setText(listItem.header);
            // The first header has no spacer above it.
            this.spacer.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private static class LoaderViewHolder extends ItemViewHolder {
        private final OrdersAdapter adapter;
        private View errorView;
        private View loadingView;

        LoaderViewHolder(View v, OrdersAdapter adapter) {
            super(v);
            this.adapter = adapter;
        }

        private void onRetryClick(View v) {
            // The retry tap only calls retryAction; the loader view changes only after the
            // adapter's loading flag is updated.
            this.adapter.retryAction.call();
        }

        @Override
        protected void initViews() {
            this.loadingView = findView(R.id.loading_ui);
            this.errorView = findView(R.id.loading_error);
            // The retry button is wired once, when the holder's views are set up, not on each
            // bind.
            setClickListener(R.id.pagination_tryAgain, view -> onRetryClick(view));
        }

        @Override
        public void bind(ListItem listItem, int pos) {
            // While loading is true the progress view is shown; otherwise the error view with retry
            // is shown.
            if (!this.adapter.loading) {
                this.loadingView.setVisibility(View.INVISIBLE);
                this.errorView.setVisibility(View.VISIBLE);
                return;
            }
            this.errorView.setVisibility(View.INVISIBLE);
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
