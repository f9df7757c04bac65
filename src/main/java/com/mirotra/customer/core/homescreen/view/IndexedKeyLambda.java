/*
 * Same index-to-element adapter shape. invoke unboxes the index, fetches that element of
 * $this_itemsIndexed and returns $key applied to it. An out-of-range index throws from List.get.
 */
package com.mirotra.customer.core.homescreen.view;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IndexedKeyLambda extends Lambda implements Function1 {
    final Function1 $key;
    final List $this_itemsIndexed;

    public IndexedKeyLambda(Function1 function1, List list) {
        super(1);
        this.$key = function1;
        this.$this_itemsIndexed = list;
    }

    public final Object keyAt(int index) {
        return $key.invoke($this_itemsIndexed.get(index));
    }

    @Override
    public Object invoke(Object num) {
        return keyAt(((Number) num).intValue());
    }
}
