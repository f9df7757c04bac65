/*
 * Callback interface that reports selection, removal or change of an item by its integer index.
 */
package com.mirotra.customer.core.common.misc;

public interface IndexListener {
    void onIndexSelected(int index);
    void onIndexRemoved(int index);
    void onIndexChanged(int index);
}
