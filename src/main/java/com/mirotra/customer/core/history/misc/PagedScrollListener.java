/*
 * Tracks the paging offset for an endless list: each onLoadMore step moves the offset forward by
 * PAGE_SIZE and then calls the callback, which can read getOffset to know which page to fetch. The
 * loading and last-page flags are set from outside and read back through the overridden hooks, and
 * reset returns all three values to their start state.
 */
package com.mirotra.customer.core.history.misc;

import androidx.recyclerview.widget.LinearLayoutManager;

import callbacks.Callback2;

public class PagedScrollListener extends EndlessScrollListener {

    public static final int PAGE_SIZE = 10;

    private int offset = 0;
    private boolean loading;
    private boolean lastPage;
    private final Callback2 loadMoreCallback;

    public PagedScrollListener(LinearLayoutManager layoutManager, Callback2 loadMoreCallback) {
        super(layoutManager);
        this.loadMoreCallback = loadMoreCallback;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public void onLoadMore() {
        offset += PAGE_SIZE;
        loadMoreCallback.call();
    }

    public int getOffset() {
        return offset;
    }

    public void rewindOffset() {
        // Undoes one onLoadMore step, e.g. an offset of 20 goes back to 10.
        offset -= PAGE_SIZE;
    }

    public void reset() {
        this.offset = 0;
        this.loading = false;
        this.lastPage = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
