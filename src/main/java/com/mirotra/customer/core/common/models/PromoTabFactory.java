/*
 * Supplies the promo tab's fragment, a PromoListContainerFragment created with false on each call;
 * the tab's boolean argument is ignored rather than forwarded.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.promo.fragments.PromoListContainerFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PromoTabFactory extends Lambda implements Function1 {
    public static final PromoTabFactory INSTANCE = new PromoTabFactory();

    PromoTabFactory() {
        super(1);
    }

    public final Fragment invoke(boolean z10) {
        Fragment newInstance = PromoListContainerFragment.newInstance(false);
        // Throws NullPointerException if newInstance returns null, so the tab never receives a
        // null fragment.
        Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
        return newInstance;
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Boolean) o).booleanValue());
    }
}
