/*
 * Maps the getPoints2 response in ProfileViewModel.fetchTenantId to the Integer in result.value.
 * loadProfile shows that value as the loyalty balance, with null becoming 0.
 */
package com.mirotra.customer.core.profile.ViewModel;

import api.ApiResponse;

import uk.l_2;

import vk.p_2;

final class TenantIdExtractor extends p_2 implements l_2 {
   public static final TenantIdExtractor INSTANCE = new TenantIdExtractor();

   TenantIdExtractor() {
      super(1);
   }

   public final Integer extract(ApiResponse<com.mirotra.customer.core.auth.network.dto.ValueWrapperDto<Integer>> it) {
      return it.result.value;
   }

   @Override
   public Object invoke(Object value) {
      return extract((ApiResponse) value);
   }
}
