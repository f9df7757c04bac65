package com.mirotra.customer.core.common.models;

import androidx.lifecycle.z_2;

/**
 * A paged list with its load and refresh states; primary action refreshes, secondary retries.
 */
public class PagedState<T> extends ScreenState {
    public PagedState(z_2 pagedList, z_2 networkState, z_2 refreshState, Runnable refresh, Runnable retry) {
        super(pagedList, networkState, refreshState, refresh, retry);
    }
}
