/*
 * Supplies the menu tab's fragment; unlike the other tab factories, it uses its boolean argument
 * to choose between a menu holder and a store list holder.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MenuTabFactory extends Lambda implements Function1 {
    public static final MenuTabFactory INSTANCE = new MenuTabFactory();

    MenuTabFactory() {
        super(1);
    }

    public final Fragment invoke(boolean z10) {
        NavigationFragment instance;
        // true yields MenuHolderFragment.newInstance(null) and false yields
        // StoreListHolderFragment; both are typed as NavigationFragment, so one variable serves
        // either branch.
        if (z10) {
            instance = MenuHolderFragment.newInstance(null);
            Intrinsics.checkNotNull(instance);
        } else {
            instance = StoreListHolderFragment.newInstance();
            Intrinsics.checkNotNull(instance);
        }
        return instance;
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Boolean) o).booleanValue());
    }
}
