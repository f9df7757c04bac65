/*
 * Supplies the cart tab's fragment for NavigationTab.CART: each call ignores its boolean and
 * returns a new OrderHolderFragment built from the same fixed arguments.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.order.fragments.OrderHolderFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CartTabFactory extends Lambda implements Function1 {
    public static final CartTabFactory INSTANCE = new CartTabFactory();

    CartTabFactory() {
        super(1);
    }

    public final Fragment invoke(boolean z10) {
        OrderHolderFragment newInstance = OrderHolderFragment.newInstance("order_id", "store_id", 1, false, "vd_id", false);
        // Throws a NullPointerException if newInstance returns null, so the tab never receives a
        // null fragment.
        Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
        return newInstance;
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Boolean) o).booleanValue());
    }
}
