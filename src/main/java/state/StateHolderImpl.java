/*
 * Holds the last value set in one field, and get returns null until set is called.
 */
package state;

import com.mirotra.customer.core.common.storage.StateHolder;

/**
 * StateHolder in memory.
 */
public class StateHolderImpl<T> implements StateHolder<T> {
    private T value;

    @Override
    public void set(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
