package com.mirotra.customer.core.common.adapters;

/**
 * Hears which list position the user tapped.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
