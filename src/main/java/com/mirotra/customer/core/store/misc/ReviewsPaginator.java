package com.mirotra.customer.core.store.misc;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.Callback2;

/**
 * Asks for the next page of reviews when the list is scrolled near its end, unless a page is
 * loading or the last one came. Pages hold PAGE_SIZE reviews.
 */
public class ReviewsPaginator extends RecyclerView.OnScrollListener {
    public static final int PAGE_SIZE = 10;
    private static final int THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;
    private final Callback2 loadMore;
    private boolean loading;
    private boolean lastPage;
    private int pagesLoaded;

    public ReviewsPaginator(LinearLayoutManager layoutManager, Callback2 loadMore) {
        this.layoutManager = layoutManager;
        this.loadMore = loadMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - THRESHOLD) {
            requestMore();
        }
    }

    public void requestMore() {
        if (!loading && !lastPage) {
            loadMore.call();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Called after each page that arrived.
     */
    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
        pagesLoaded++;
    }

    public void onLoadFailed() {
        loading = false;
    }

    public void reset() {
        loading = false;
        lastPage = false;
        pagesLoaded = 0;
    }

    public int getOffset() {
        return pagesLoaded * PAGE_SIZE;
    }
}
