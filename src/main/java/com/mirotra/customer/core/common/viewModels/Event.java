/*
 * Wraps a value so getContentIfNotHandled returns it once and null on every later call, while
 * peekContent always returns it.
 */
package com.mirotra.customer.core.common.viewModels;

public final class Event<T> {
    private final T content;

    private boolean handled = false;

    public Event(T content) {
        this.content = content;
    }

    public final T getContentIfNotHandled() {
        if (handled) {
            return null;
        } else {
            handled = true;
            return content;
        }
    }

    public final T peekContent() {
        return content;
    }
}
