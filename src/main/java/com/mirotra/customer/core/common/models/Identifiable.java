package com.mirotra.customer.core.common.models;

/**
 * Anything with a string id (list items, stored objects).
 */
public interface Identifiable {
    String getId();
}
