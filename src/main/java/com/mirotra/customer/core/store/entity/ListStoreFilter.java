package com.mirotra.customer.core.store.entity;

/**
 * The query of the store list and store pickers.
 */
public class ListStoreFilter extends StoreQuery {
}
