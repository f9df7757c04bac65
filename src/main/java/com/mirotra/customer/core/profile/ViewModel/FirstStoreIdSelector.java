/*
 * Picks the id of the first store in a list whose payment processor is set. It returns an empty
 * string when no store qualifies or when that store's id is null. ProfileViewModel.fetchStoreIds
 * applies it as its last mapping step.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.Iterator;
import java.util.List;

import uk.l_2;

import vk.p_2;

final class FirstStoreIdSelector extends p_2 implements l_2 {
   public static final FirstStoreIdSelector INSTANCE = new FirstStoreIdSelector();

   FirstStoreIdSelector() {
      super(1);
   }

   public final String select(List<StoreLessDto> stores) {
      StoreLessDto match = null;
      Iterator iterator = stores.iterator();
      while (iterator.hasNext()) {
         StoreLessDto candidate = (StoreLessDto) iterator.next();
         if (candidate.getPaymentProcessor() != null) {
            match = candidate;
            break;
         }
      }

      String id = match != null ? match.id : null;
      // Example: stores [A without processor, B with processor and id "s2"] yield "s2". An empty
      // result makes fetchBindings log an error instead of loading bindings.
      return id == null ? "" : id;
   }

   @Override
   public Object invoke(Object value) {
      return select((List) value);
   }
}
