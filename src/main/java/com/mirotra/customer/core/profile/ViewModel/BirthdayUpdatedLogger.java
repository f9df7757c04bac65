/*
 * Success callback for the birthday update request. ProfileViewModel.updateBirthday passes
 * INSTANCE as its handler, and invoke casts the value to PosBaseResponse and logs it under the
 * BirthdayUpdate tag.
 */
package com.mirotra.customer.core.profile.ViewModel;

import android.util.Log;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import ik.t_2;

import uk.l_2;

import vk.p_2;

final class BirthdayUpdatedLogger extends p_2 implements l_2 {
   public static final BirthdayUpdatedLogger INSTANCE = new BirthdayUpdatedLogger();

   BirthdayUpdatedLogger() {
      super(1);
   }

   public final void accept(PosBaseResponse it) {
      Log.d("BirthdayUpdate", "Birthday updated successfully: " + it);
   }

   @Override
   public Object invoke(Object value) {
      accept((PosBaseResponse) value);
      return t_2.a;
   }
}
