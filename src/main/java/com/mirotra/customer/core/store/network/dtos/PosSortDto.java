/*
 * A sort order for a list request: the selector to sort by and whether sorting is descending.
 */
package com.mirotra.customer.core.store.network.dtos;

public class PosSortDto {
    public String selector;
    public boolean descending;

    public PosSortDto(String selector, boolean descending) {
        this.selector = selector;
        this.descending = descending;
    }
}
