package com.mirotra.customer.core.common.models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.z_2;

/**
 * PagedState built from LiveData: the pages, the load state and the first-load state; primary
 * action refreshes, secondary retries.
 */
public class PagedListState<T> extends PagedState<T> {
    public PagedListState(LiveData<?> pagedList, LiveData<?> networkState, LiveData<?> initialState, Runnable refresh, Runnable retry) {
        super((z_2) (Object) pagedList, (z_2) (Object) networkState, (z_2) (Object) initialState, refresh, retry);
    }
}
