/*
 * Turns a per-element function into an index-based one for LazyListScope.items. Given an index, it
 * applies $key to that element of $data$inlined. HomeScreenCategoriesView uses it with
 * NullKeyLambda as each page's content type.
 */
package com.mirotra.customer.core.homescreen.view;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IndexedItemLambda extends Lambda implements Function1 {
    final Function1 $key;
    final List $data$inlined;

    public IndexedItemLambda(Function1 function1, List list) {
        super(1);
        this.$key = function1;
        this.$data$inlined = list;
    }

    public final Object itemAt(int index) {
        return $key.invoke(($data$inlined).get(index));
    }

    @Override
    public Object invoke(Object num) {
        return itemAt(((Number) num).intValue());
    }
}
