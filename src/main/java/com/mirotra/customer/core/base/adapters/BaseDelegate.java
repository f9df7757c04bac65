package com.mirotra.customer.core.base.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One kind of row of a list: which items it shows, its layout and how it binds an item.
 */
public abstract class BaseDelegate<T, VH extends RecyclerView.ViewHolder> {
    public abstract boolean isForViewType(int viewType, Object item);

    public abstract int getLayoutId();

    public int getViewType() {
        return getLayoutId();
    }

    public abstract void bindViewHolder(VH holder, T item);

    public abstract VH createViewHolder(ViewGroup viewGroup);

    protected View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }
}
