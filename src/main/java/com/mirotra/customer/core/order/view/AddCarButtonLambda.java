/*
 * Draws the white "add car" label for a button as one shared content lambda that takes a button
 * scope, the composer and change flags.
 */
package com.mirotra.customer.core.order.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.t_2;

import l0.v2_2;

final class AddCarButtonLambda extends vk.p_2 implements uk.q_2 {
   public static final AddCarButtonLambda INSTANCE = new AddCarButtonLambda();

   AddCarButtonLambda() {
      super(3);
   }

   @Override
   public Object invoke(Object scope, Object composer, Object changed) {
      // Casts the untyped arguments, unboxes the flags and forwards them to the typed invoke, then
      // returns t_2.a.
      this.invoke((k0_2) scope, (s0.k_2) composer, ((Number) changed).intValue());
      return t_2.a;
   }

   public final void invoke(k0_2 $this$Button, s0.k_2 $composer, int $changed) {
      vk.o_2.h($this$Button, "$this$Button");
      // Drawing is skipped, with only D() called, when the masked flags equal 16 and $composer.w()
      // is true.
      if (($changed & 81) == 16 && $composer.w()) {
         $composer.D();
      } else {
         // The trace start and end calls are both guarded by s0.n_2.G(), so they stay paired.
         if (s0.n_2.G()) {
            s0.n_2.S(1399705231, $changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$CustomerCarsViewKt.lambda-1.<anonymous> (CustomerCarsView.kt:104)");
         }

         // The label comes from R.string.button_add_car_text in R.color.text_white; the remaining
         // arguments keep their zero or null values.
         v2_2.b(d2.h_2.a(R.string.button_add_car_text, $composer, 6), null, d2.b_2.a(R.color.text_white, $composer, 6), 0L, null,
                 null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
         if (s0.n_2.G()) {
            s0.n_2.R();
         }
      }

   }
}
