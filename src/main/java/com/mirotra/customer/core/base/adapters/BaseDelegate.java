package com.mirotra.customer.core.base.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One kind of row of a list: which items it shows, its layout and how it binds an item.
 */
public abstract class BaseDelegate<T, VH extends RecyclerView.ViewHolder> {
    // Subclasses implement either isForViewType/bindViewHolder or matches/bind (the messages list).
    public boolean isForViewType(int viewType, Object item) {
        return matches(viewType, item);
    }

    public boolean matches(int position, Object item) {
        return false;
    }

    public abstract int getLayoutId();

    public int getViewType() {
        return getLayoutId();
    }

    public void bindViewHolder(VH holder, T item) {
        bind(holder, item);
    }

    public void bind(VH holder, T item) {
    }

    /** The layout of a row whose item is still loading. */
    public int getLoadingLayoutId() {
        return getLayoutId();
    }

    public int getPlaceholderLayoutId() {
        return getLoadingLayoutId();
    }

    public abstract VH createViewHolder(ViewGroup viewGroup);

    protected View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }
}
