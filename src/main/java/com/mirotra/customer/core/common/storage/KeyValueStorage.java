package com.mirotra.customer.core.common.storage;

/**
 * Values stored under their keys.
 */
public interface KeyValueStorage<K, V> {
    V get(K key);

    void put(V value);

    void remove(K key);
}
