package com.mirotra.customer.core.order.model;

import reactive.RxSingle;

/**
 * Offers another store for an order whose type the chosen store does not take. No screen lets the
 * user pick one while an order is being sent, so the order model keeps its own fallback.
 */
public class StoreSelector {
    public boolean canSelectStore() {
        return false;
    }

    /** Emits the picked store's id. */
    public RxSingle pickStore() {
        return RxSingle.error(new IllegalStateException("no store picker"));
    }
}
