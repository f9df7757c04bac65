// Stand-in for the Yandex MapKit runtime (not served): typed metadata items, looked up by class.
package com.yandex.runtime.any;

import java.util.Arrays;
import java.util.List;

public class Collection {
    private final List<Object> items;

    public Collection(Object... items) {
        this.items = Arrays.asList(items);
    }

    public <T> T getItem(Class<T> type) {
        for (Object item : items) if (type.isInstance(item)) return type.cast(item);
        return null;
    }
}
