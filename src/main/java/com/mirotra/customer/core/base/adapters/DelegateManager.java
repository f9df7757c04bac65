/*
 * Picks the row kind for a list, by item when binding and by view type when creating holders. Both
 * lookups scan the list in order and return the first match, so the delegate order settles any
 * overlap.
 */
package com.mirotra.customer.core.base.adapters;

import java.util.List;

/**
 * Finds the row kind (delegate) for an item or a view type.
 */
class DelegateManager {
    private final List<BaseDelegate> delegates;

    DelegateManager(List<BaseDelegate> delegates) {
        this.delegates = delegates;
    }

    BaseDelegate getDelegate(int position, Object item) {
        for (BaseDelegate delegate : delegates) {
            if (delegate.isForViewType(position, item)) {
                return delegate;
            }
        }
        // A missing match fails loudly here; a null delegate is never returned.
        throw new IllegalStateException("No delegate for item at " + position + ": " + item);
    }

    BaseDelegate getDelegateForViewType(int viewType) {
        for (BaseDelegate delegate : delegates) {
            if (delegate.getViewType() == viewType) {
                return delegate;
            }
        }
        throw new IllegalStateException("No delegate for view type " + viewType);
    }
}
