/*
 * Supplies the home tab's fragment for NavigationTab.HOME by returning
 * HomeScreenFragment.newInstance() on each call, whatever boolean is passed in.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.homescreen.fragments.HomeScreenFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HomeTabFactory extends Lambda implements Function1 {
    public static final HomeTabFactory INSTANCE = new HomeTabFactory();

    HomeTabFactory() {
        super(1);
    }

    public final Fragment invoke(boolean z10) {
        return HomeScreenFragment.newInstance();
    }

    @Override
    public Object invoke(Object o) {
        // Unboxing here means a null argument throws NullPointerException.
        return invoke(((Boolean) o).booleanValue());
    }
}
