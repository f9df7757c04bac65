/*
 * Second step of ProfileViewModel.fetchStoreIds. It turns the refreshed StoreQuery into a
 * getStores request on the component's store repository, passing 0 and 1. FirstStoreIdSelector
 * then reads the result.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;

import uk.l_2;

import vk.p_2;

import zm.b_2;

final class StoreUpdater extends p_2 implements l_2 {
   public static final StoreUpdater INSTANCE = new StoreUpdater();

   StoreUpdater() {
      super(1);
   }

   public final b_2 update(StoreQuery store) {
      return Application.getComponent().getStoreRepository().getStores(store, 0, 1);
   }

   @Override
   public Object invoke(Object value) {
      return update((StoreQuery) value);
   }
}
