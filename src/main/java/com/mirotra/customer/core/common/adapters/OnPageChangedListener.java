package com.mirotra.customer.core.common.adapters;

/**
 * Hears which page of a pager is shown.
 */
public interface OnPageChangedListener {
    void onPageChanged(int position);
}
