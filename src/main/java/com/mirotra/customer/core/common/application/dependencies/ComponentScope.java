package com.mirotra.customer.core.common.application.dependencies;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

/**
 * Objects that one component builds once, on first request, and then shares (like its DoubleCheck
 * providers). Each component has its own set.
 */
final class ComponentScope {
    private static final Map<Object, Map<Class<?>, Object>> SCOPES = new WeakHashMap<>();

    private ComponentScope() {
    }

    static synchronized <T> T get(Object component, Class<T> type, Supplier<T> factory) {
        Map<Class<?>, Object> scope = SCOPES.get(component);
        if (scope == null) {
            scope = new HashMap<>();
            SCOPES.put(component, scope);
        }
        Object instance = scope.get(type);
        if (instance == null) {
            instance = factory.get();
            scope.put(type, instance);
        }
        return type.cast(instance);
    }
}
