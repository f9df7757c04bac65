/*
 * Paged list adapter that adds one footer row after the items while a load is running or has
 * failed. Every row goes through a delegate list. The constructor appends the footer delegate to
 * the delegates the subclass supplies. At the footer position, getItemAt returns the current
 * NetworkState, so delegate lookup picks the footer delegate. setLoadState is the only writer of
 * that state and sends the notifications that keep the row count in step.
 */
package com.mirotra.customer.core.base.adapters;

import android.view.ViewGroup;

import androidx.paging.h_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.OnItemSelectedListener;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.Identifiable;

import api.NetworkState;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadStateAdapter<Item extends Identifiable> extends h_2<Item, RecyclerView.ViewHolder> {

    public Runnable retryAction;
    protected final OnItemSelectedListener adapter;
    private final DelegateManager delegates;
    private NetworkState loadState;

    protected LoadStateAdapter(DiffUtil.ItemCallback<Item> diffCallback, OnItemSelectedListener adapter) {
        super(diffCallback);
        this.adapter = adapter;
        setHasStableIds(true);
        // getDelegates runs from this constructor, before the subclass's own field initializers,
        // so it must not depend on subclass fields.
        List<BaseDelegate> delegates = new ArrayList<>(getDelegates());
        delegates.add(new FooterViewHolder.FooterDelegate());
        this.delegates = new DelegateManager(delegates);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (isFooterVisible() ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        if (isFooterPosition(position)) {
            // The footer and any position with no item both report -1 as their stable id.
            return -1L;
        }
        Item item = getItemAt(position);
        return item != null ? item.getId().hashCode() : -1L;
    }

    @Override
    public int getItemViewType(int position) {
        return delegates.getDelegate(position, getItemAt(position)).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(loadState, retryAction);
        } else {
            Item item = getItemAt(position);
            delegates.getDelegate(position, item).bindViewHolder(holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return delegates.getDelegateForViewType(viewType).createViewHolder(viewGroup);
    }

    public final Item getItemAt(int position) {
        int itemsCount = getItemCount();
        if (isFooterVisible()) {
            itemsCount -= 1;
        }
        // Example: 10 items plus a visible footer give getItemCount 11 and itemsCount 10, so
        // positions 0 to 9 come from the paged list and position 10 is the footer.
        if (position >= 0 && itemsCount > position) {
            return getItem(position);
        } else if (isFooterPosition(position)) {
            // This is an unchecked cast: the footer row's item is the NetworkState itself, which
            // FooterDelegate.isForViewType accepts.
            return (Item) loadState;
        } else {
            Logger.warn(getLogTag(), position + " position is out of bounds " + itemsCount);
            return null;
        }
    }

    public boolean isFooterPosition(int position) {
        return isFooterVisible() && position == getItemCount() - 1;
    }

    protected boolean isFooterVisible() {
        return loadState != null && loadState != NetworkState.SUCCESS;
    }

    public void setLoadState(NetworkState loadState) {
        NetworkState wasLoadState = this.loadState;
        // Visibility must be read before the field is assigned, because isFooterVisible reads
        // this.loadState.
        boolean wasFooterVisible = isFooterVisible();
        this.loadState = loadState;
        boolean isFooterVisible = isFooterVisible();
        if (wasFooterVisible != isFooterVisible) {
            if (wasFooterVisible) {
                // super.getItemCount() is the index just past the items, where the footer sits.
                // Example: with 10 items, going from null to RUNNING inserts at 10, and a later
                // SUCCESS removes at 10.
                notifyItemRemoved(super.getItemCount());
            } else {
                notifyItemInserted(super.getItemCount());
            }
        } else if (isFooterVisible && wasLoadState != loadState) {
            // The footer is visible in both states but the state differs, for example RUNNING to a
            // failed state, so the footer is rebound in place.
            notifyItemChanged(getItemCount() - 1);
        }
    }


    protected abstract List<BaseDelegate> getDelegates();

    protected abstract String getLogTag();


}
