/*
 * Lets the injector fill the store list holder fragment's dependencies.
 */
package com.mirotra.customer.core.browse.injection.components;

import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;

public interface BrowseFragmentComponent {
    void inject(StoreListHolderFragment fragment);
}
