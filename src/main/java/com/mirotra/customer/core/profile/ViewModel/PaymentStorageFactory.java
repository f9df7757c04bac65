/*
 * Supplies ProfileViewModel's payment storage: the constructor passes INSTANCE to e_2.b, and each
 * invoke builds a new PaymentInstrumentStorage with no arguments.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.payment.storages.PaymentInstrumentStorage;

import uk.a_2;

import vk.p_2;

final class PaymentStorageFactory extends p_2 implements a_2 {
   public static final PaymentStorageFactory INSTANCE = new PaymentStorageFactory();

   PaymentStorageFactory() {
      super(0);
   }

   @Override
   public final PaymentInstrumentStorage invoke() {
      return new PaymentInstrumentStorage();
   }
}
