package com.mirotra.customer.core.store.network.dtos;

/**
 * A map provider configured for the tenant; the type matches MapProvider.getType().
 */
public class ExternalMap {
    public int externalMapType;
    public String apiKey;
}
