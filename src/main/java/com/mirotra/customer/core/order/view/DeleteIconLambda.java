/*
 * Draws the delete icon used in each car row: the ic_delete_account drawable tinted
 * R.color.text_on_primary, sized 24, with the third of its four padding values set to 8.
 */
package com.mirotra.customer.core.order.view;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.t_2;

import l0.h1_2;

/**
 * It takes only a composer and change flags, with no scope argument, so it serves as two-argument
 * content wherever CarItemViewSingletons hands it out.
 */
final class DeleteIconLambda extends vk.p_2 implements uk.p_2 {
   public static final DeleteIconLambda INSTANCE = new DeleteIconLambda();

   DeleteIconLambda() {
      super(2);
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Casts the composer, unboxes the flags, calls the typed overload and returns t_2.a.
      this.invoke((s0.k_2) composer, ((Number) changed).intValue());
      return t_2.a;
   }

   public final void invoke(s0.k_2 $composer, int $changed) {
      // The skip test differs from the button lambdas: when ($changed & 11) equals 2 and
      // $composer.w() is true, only D() runs and no icon is drawn.
      if (($changed & 11) == 2 && $composer.w()) {
         $composer.D();
      } else {
         // The S and R trace calls share one s0.n_2.G() guard and therefore always run as a pair.
         if (s0.n_2.G()) {
            s0.n_2.S(613185694, $changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$CarItemViewKt.lambda-1.<anonymous> (CarItemView.kt:73)");
         }

         o1.c_2 painter = d2.e_2.d(R.drawable.ic_delete_account, $composer, 6);
         long tint = d2.b_2.a(R.color.text_on_primary, $composer, 6);
         Modifier modifier = PaddingKt.m(Modifier.Companion, 0.0F,
                 0.0F, t2.h_2.l(8), 0.0F, 11, null);
         float size = 24;
         String contentDescription = "Delete Car";
         // The same size value goes through both SizeKt.r and SizeKt.i, so both calls use 24.
         h1_2.a(painter, contentDescription,
                 SizeKt.i(SizeKt.r(modifier, t2.h_2.l(size)),
                 t2.h_2.l(size)), tint, $composer, 440, 0);
         if (s0.n_2.G()) {
            s0.n_2.R();
         }
      }

   }
}
