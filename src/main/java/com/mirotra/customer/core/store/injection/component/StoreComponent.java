/*
 * Dagger component interface that declares member injection for the store menu activity and for
 * the menu holder fragment.
 */
package com.mirotra.customer.core.store.injection.component;

import com.mirotra.customer.core.store.activities.StoreMenuActivity;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;

import dagger.Component;

@Component
public interface StoreComponent {
  void inject(StoreMenuActivity storemenuactivity);

  void inject(MenuHolderFragment menuholderfragment);
}
