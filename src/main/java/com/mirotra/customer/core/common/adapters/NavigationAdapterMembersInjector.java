/*
 * Stores the given TabsProvider in the adapter's field, which setMenuOptions later reads.
 */
package com.mirotra.customer.core.common.adapters;

import app.navigation.TabsProvider;

/**
 * Sets NavigationAdapter's tabs provider.
 */
public final class NavigationAdapterMembersInjector {
    public static void injectPresenter(NavigationAdapter instance, TabsProvider tabsProvider) {
        instance.tabsProvider = tabsProvider;
    }
}
