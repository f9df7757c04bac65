package com.mirotra.customer.core.common.network.misc;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Registered with the shared Gson for floor plans; FloorPlanDto and TableDto read with Gson's own
 * mapping, so it adapts no type (null hands each type back to Gson).
 */
public class JsonFloorPlanAdapter implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return null;
    }
}
