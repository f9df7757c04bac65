/*
 * Success callback for the addContact2 request sent by ProfileViewModel.addEmailContact. invoke
 * casts the value to PosBaseResponse and writes a fixed debug message, leaving the response unused
 * and the cached profile untouched.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.Logger;

import ik.t_2;

import uk.l_2;

import vk.p_2;

final class NewContactAddedLogger extends p_2 implements l_2 {
   public static final NewContactAddedLogger INSTANCE = new NewContactAddedLogger();

   NewContactAddedLogger() {
      super(1);
   }

   public final void accept(PosBaseResponse it) {
      Logger.debug("New email contact added successfully");
   }

   @Override
   public Object invoke(Object value) {
      accept((PosBaseResponse) value);
      return t_2.a;
   }
}
