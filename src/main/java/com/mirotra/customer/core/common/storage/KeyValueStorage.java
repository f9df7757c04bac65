package com.mirotra.customer.core.common.storage;

/**
 * Values stored under their keys.
 */
public interface KeyValueStorage<K, V> {
    V get(K key);

    void put(V value);

    void remove(K key);

    java.util.List<V> getAll();

    /** The stored values that match. */
    java.util.List<V> filter(java.util.function.Predicate<V> condition);

    /** Replaces the stored value with the same key. */
    void update(V value);

    void clear();
}
