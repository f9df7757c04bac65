/*
 * Flattens categories and items into one row list. String rows become bold title TextViews built
 * in code, and MenuItemDto rows reuse MenuAdapter's holders and bindItem. setItems replaces the
 * whole list and redraws everything. The wrapped MenuAdapter only creates and binds holders: it
 * never sees rows, and tenant is copied into it at each bind.
 */
package com.mirotra.customer.core.store.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu as one grid: a category title (String) spans a row, the items (MenuItemDto) that follow
 * it take a column each (the fragment's span lookup sets the widths) and are drawn by MenuAdapter's
 * item rows. tenant must be set before binding.
 */
public class MenuAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TITLE = 0;
    private static final int ITEM = 1;

    public TenantLessDto tenant;
    private final Activity activity;
    private final MenuAdapter items;
    /**
     * setItems copies the caller's rows into this list, so later edits to the caller's list do not
     * reach the adapter.
     */
    private final List<Object> rows = new ArrayList<>();

    public MenuAdapter2(Activity activity, StoreMenuPresenter presenter, int columns) {
        this.activity = activity;
        items = new MenuAdapter(activity, presenter);
    }

    public void setItems(List<Object> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        // A full refresh with no diff: every row is rebound and no change animation runs.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A String row is a title; any other row is treated as an item.
        return rows.get(position) instanceof String ? TITLE : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows get MenuAdapter's holder, which the bindItem cast below expects.
        if (viewType == ITEM) return items.onCreateViewHolder(parent, viewType);
        TextView title = new TextView(activity);
        title.setTextAppearance(activity, R.style.TextAppearance_Default_Bold_Medium_Dark);
        // The same padding goes on all four sides.
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.text_10);
        title.setPadding(padding, padding, padding, padding);
        // Full-width params, so the title fills its grid row.
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(title) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof MenuItemDto) {
            // Copied at each bind, so a tenant set after construction still reaches the item rows.
            items.tenant = tenant;
            ((MenuAdapter.MenuItemHolder) holder).bindItem(new MenuItemVo((MenuItemDto) row));
        } else {
            ((TextView) holder.itemView).setText((String) row);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
