/*
 * Builds the Compose content for the brand picker. It picks a color scheme from three color
 * resources and passes it to p1_2.a together with ContentLambda, which lays out a box holding
 * BrandsScreenView. The activity and both view models come in as parameters and are captured by
 * both inner lambdas. BrandsScreenView gets two handlers that feed brand selection and search text
 * back into the same BrandsViewModel, plus NoOpAction for its remaining action. If B() returns a
 * scope, a RestartLambda is registered on it so the function can be run again with the same
 * arguments.
 */
package com.mirotra.customer.core.common.fragments;

import a2.g_2;

import androidx.compose.foundation.layout.f_2;
import androidx.compose.foundation.layout.h_2;
import androidx.compose.ui.e_2;
import androidx.fragment.app.t_2;

import com.mirotra.customer.core.common.viewModels.BrandsViewModel;
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.p1_2;
import l0.x_2;
import l0.y_2;

import s0.d2_2;
import s0.i_2;
import s0.k_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import uk.q_2;

import unnamed.BrandsScreenViewKt;

import vk.o_2;
import vk.p_2;

import w.l_2;

import y1.d0_2;

public final class BrandsPickerFragmentKt {
   /**
    * $changed is passed unchanged to S for tracing and, ORed with 1 and passed through d2_2.a, to
    * the restart call.
    */
   public static final void BrandsScreenContent(final t_2 activity, final BrandsViewModel viewModel, final OrderStatusViewModel orderStatusViewModel, k_2 $composer, final int $changed) {
      $composer = $composer.t(1150645602);
      if (s0.n_2.G()) {
         s0.n_2.S(1150645602, $changed, -1, "com.mirotra.customer.core.common.fragments.BrandsScreenContent (BrandsPickerFragment.kt:114)");
      }

      // Dark or light color scheme depending on the system theme
      x_2 colors;
      if (l_2.a($composer, 0)) {
         $composer.e(979687402);
         // Both branches pass the same values: text_on_primary in the first slot,
         // background_primary in the fifth and sixth, and 4046. Only the factory differs, y_2.d or
         // y_2.h, so a color change has to be made in both branches.
         colors = y_2.d(d2.b_2.a(R.color.text_on_primary, $composer, 6), 0L, 0L, 0L, d2.b_2.a(R.color.background_primary, $composer, 6), d2.b_2.a(R.color.background_primary, $composer, 6), 0L, 0L, 0L, 0L, 0L, 0L, 4046, null);
      } else {
         $composer.e(979962186);
         colors = y_2.h(d2.b_2.a(R.color.text_on_primary, $composer, 6), 0L, 0L, 0L, d2.b_2.a(R.color.background_primary, $composer, 6), d2.b_2.a(R.color.background_primary, $composer, 6), 0L, 0L, 0L, 0L, 0L, 0L, 4046, null);
      }

      $composer.O();

      // Themed content: a full-size box holding the brands screen
      final class ContentLambda extends p_2 implements uk.p_2 {
         ContentLambda() {
            super(2);
         }

         public final void invoke(k_2 composer, int changed) {
            // Takes the D() path only when (changed & 0xb) equals 2 and w() is true. For example,
            // changed = 2 gives 2 & 11 = 2, which can skip; changed = 3 gives 3 & 11 = 3, which
            // always builds the box.
            if ((changed & 0xb) == 2 && composer.w()) {
               composer.D();
            } else {
               if (s0.n_2.G()) {
                  s0.n_2.S(986748174, changed, -1, "com.mirotra.customer.core.common.fragments.BrandsScreenContent.<anonymous> (BrandsPickerFragment.kt:130)");
               }

               // The modifier carries background_primary, the same resource as the scheme's fifth
               // and sixth slots, so the area behind BrandsScreenView matches the scheme.
               e_2 modifier = androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.t_2.f(e_2.a_5, 0.0F, 1, null), d2.b_2.a(R.color.background_primary, composer, 6), null, 2, null);
               composer.e(733328855);
               d0_2 measurePolicy = f_2.g(f1.b_2.a.n(), false, composer, 0);
               composer.e(-1323940314);
               int compositeKeyHash = i_2.a(composer, 0);
               v_2 localMap = composer.G();
               g_2.a_2 nodeCompanion = g_2.g0;
               uk.a_2 factory = nodeCompanion.a();
               q_2 skippableUpdate = y1.v_2.b(modifier);
               if (!(composer.z() instanceof s0.e_2)) {
                  i_2.c();
               }

               composer.v();
               if (composer.m()) {
                  composer.S(factory);
               } else {
                  composer.I();
               }

               k_2 updater = t3_2.a(composer);
               t3_2.b(updater, measurePolicy, nodeCompanion.e());
               t3_2.b(updater, localMap, nodeCompanion.g());
               uk.p_2 setCompositeKeyHash = nodeCompanion.b();
               // The key hash is written through J and o only when m() is true or the value read
               // from f() differs from compositeKeyHash; an unchanged hash causes no write.
               if (updater.m() || !o_2.c(updater.f(), compositeKeyHash)) {
                  updater.J(compositeKeyHash);
                  updater.o(compositeKeyHash, setCompositeKeyHash);
               }

               skippableUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
               composer.e(2058660585);
               h_2 boxScope = h_2.a;
               // The activity is cast to FragmentActivity, so callers must pass one or a
               // ClassCastException is thrown. New BrandSelectHandler and SearchQueryHandler
               // objects are created on every run, and both are bound to viewModel: picking a
               // brand calls selectBrand and typing calls filterBrands on the same model.
               BrandsScreenViewKt.BrandsScreenView(viewModel, orderStatusViewModel, (androidx.fragment.app.FragmentActivity) activity, new BrandSelectHandler(viewModel), NoOpAction.INSTANCE, new SearchQueryHandler(viewModel), composer, BrandsViewModel.$stable | 0x6200 | OrderStatusViewModel.$stable << 3);
               composer.O();
               composer.P();
               composer.O();
               composer.O();
               if (s0.n_2.G()) {
                  s0.n_2.R();
               }
            }
         }

         @Override
         public Object invoke(Object composer, Object changed) {
            this.invoke((k_2) composer, ((Number) changed).intValue());
            return ik.t_2.a;
         }
      }

      // ContentLambda is registered under key 986748174, the same number the lambda passes to S
      // for tracing.
      p1_2.a(colors, null, null, a1.c_2.b($composer, 986748174, true, new ContentLambda()), $composer, 3072, 6);
      if (s0.n_2.G()) {
         s0.n_2.R();
      }

      // When B() returns null, no restart lambda is registered.
      n2_2 scope = $composer.B();
      if (scope != null) {
         // Restarts this composable on recomposition
         final class RestartLambda extends p_2 implements uk.p_2 {
            RestartLambda() {
               super(2);
            }

            public final void invoke(k_2 composer, int changed) {
               // Re-enters with the captured activity and view models, so a restart always uses
               // the arguments of the first call.
               BrandsScreenContent(activity, viewModel, orderStatusViewModel, composer, d2_2.a($changed | 1));
            }

            @Override
            public Object invoke(Object composer, Object changed) {
               this.invoke((k_2) composer, ((Number) changed).intValue());
               return ik.t_2.a;
            }
         }

         scope.a(new RestartLambda());
      }

   }
}
