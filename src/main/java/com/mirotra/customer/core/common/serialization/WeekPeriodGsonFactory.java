package com.mirotra.customer.core.common.serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Registered with the shared Gson for week-period fields; the DTOs here read them with Gson's own
 * mapping, so it adapts no type (null hands each type back to Gson).
 */
public class WeekPeriodGsonFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return null;
    }
}
