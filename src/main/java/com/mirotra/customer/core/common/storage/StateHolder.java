package com.mirotra.customer.core.common.storage;

/**
 * One value kept for a screen between steps.
 */
public interface StateHolder<T> {
    void set(T value);

    T get();
}
