package com.mirotra.customer.core.history.misc;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll brings the last items into view, unless a page is
 * loading or the last one was reached.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /** How close to the end (in items) the next page is asked for. */
    private static final int THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;

    protected EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract boolean isLoading();

    public abstract boolean isLastPage();

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || isLoading() || isLastPage()) {
            return;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        if (last >= layoutManager.getItemCount() - 1 - THRESHOLD) {
            onLoadMore();
        }
    }
}
