/*
 * Draws a small accent-coloured progress indicator as shared button content, taking a button
 * scope, the composer and change flags, for use while a button is loading.
 */
package com.mirotra.customer.core.order.view;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.t_2;

import l0.y1_2;

final class LoadingIndicatorLambda extends vk.p_2 implements uk.q_2 {
   public static final LoadingIndicatorLambda INSTANCE = new LoadingIndicatorLambda();

   LoadingIndicatorLambda() {
      super(3);
   }

   @Override
   public Object invoke(Object scope, Object composer, Object changed) {
      // Casts the untyped arguments, unboxes the flags, delegates to the typed invoke and returns
      // t_2.a.
      this.invoke((k0_2) scope, (s0.k_2) composer, ((Number) changed).intValue());
      return t_2.a;
   }

   public final void invoke(k0_2 $this$Button, s0.k_2 $composer, int $changed) {
      vk.o_2.h($this$Button, "$this$Button");
      // When the masked flags equal 16 and $composer.w() is true, only D() runs and the indicator
      // is not emitted.
      if (($changed & 81) == 16 && $composer.w()) {
         $composer.D();
      } else {
         // Both trace calls depend on the same s0.n_2.G() check, so a start is never left without
         // its end.
         if (s0.n_2.G()) {
            s0.n_2.S(133395151, $changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$LoadingButtonKt.lambda-1.<anonymous> (LoadingButton.kt:27)");
         }

         // The indicator is sized 24 through SizeKt.n, coloured R.color.accent and drawn with a
         // stroke width of 2; these three values are the ones to change for its look.
         Modifier modifier = SizeKt.n(Modifier.Companion, t2.h_2.l(24));
         long color = d2.b_2.a(R.color.accent, $composer, 6);
         float strokeWidth = t2.h_2.l(2);
         y1_2.a(modifier, color, strokeWidth, 0L, 0, $composer, 390, 24);
         if (s0.n_2.G()) {
            s0.n_2.R();
         }
      }

   }
}
