/*
 * Applies mapper to the list entry picked by an int index and returns the result; a non-Number
 * argument fails the cast with ClassCastException.
 */
package com.mirotra.customer.core.homescreen.view;

import java.util.List;

public final class IndexedItemMapper extends vk.p_2 implements uk.l_2 {
    final uk.l_2 mapper;
    final List items;

    public IndexedItemMapper(uk.l_2 mapper, List list) {
        super(1);
        this.mapper = mapper;
        this.items = list;
    }

    public final Object valueAt(int i) {
        return mapper.invoke(items.get(i));
    }

    @Override
    public Object invoke(Object o) {
        return valueAt(((Number) o).intValue());
    }
}
