/*
 * Finds a row's child views in hooks that subclasses override. getContext, findView and
 * setClickListener all work on itemView, so lookups stay inside this row.
 */
package com.mirotra.customer.core.common.adapters;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolder that finds its child views once, in initViews() (findViews() or bindViews() in some
 * holders).
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * The three hooks run in this order inside this constructor, before the subclass constructor
     * body runs.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        initViews();
        findViews();
        bindViews();
    }

    protected void initViews() {
    }

    protected void findViews() {
    }

    protected void bindViews() {
    }

    protected <T extends View> T findView(int id) {
        return itemView.findViewById(id);
    }

    protected void setClickListener(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
