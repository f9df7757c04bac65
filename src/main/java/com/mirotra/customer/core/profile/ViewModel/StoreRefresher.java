/*
 * First mapping step of ProfileViewModel.fetchStoreIds. It calls refresh() on the StoreQuery and
 * returns that same instance, so StoreUpdater receives the refreshed query.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.store.entity.StoreQuery;

import uk.l_2;

import vk.p_2;

final class StoreRefresher extends p_2 implements l_2 {
   public static final StoreRefresher INSTANCE = new StoreRefresher();

   StoreRefresher() {
      super(1);
   }

   public final StoreQuery refresh(StoreQuery store) {
      store.refresh();
      return store;
   }

   @Override
   public Object invoke(Object value) {
      return refresh((StoreQuery) value);
   }
}
