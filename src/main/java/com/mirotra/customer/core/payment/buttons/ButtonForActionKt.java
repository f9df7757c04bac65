/*
 * Draws one action button whose label comes from a string resource and whose click runs the given
 * action, with its width derived from the screen width and its colors taken from accent and
 * text_primary_inverse. Bit masks over changed and dirty record whether each of the two arguments
 * is unchanged, and the drawing steps are bypassed when both are. Otherwise the code builds a
 * modifier, the colors, a remembered click wrapper and a label block, and passes them all to one
 * call. At the end it registers a callback that calls ButtonForAction again with the same
 * arguments.
 */
package com.mirotra.customer.core.payment.buttons;

import a1.c_2;

import android.content.res.Configuration;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.e_2;
import androidx.compose.ui.platform.b1_2;

import b0.k0_2;

import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.b_2;

import h0.g_2;

import l0.s_2;
import l0.v2_2;
import l0.v_2;

import s0.d2_2;
import s0.k_2;
import s0.n2_2;
import s0.n_2;

import t2.h_2;

import vk.o_2;
import vk.p_2;

public final class ButtonForActionKt {
   public static final void ButtonForAction(int textId, uk.a_2 onClickAction, k_2 composer, int changed) {
      o_2.h(onClickAction, "onClickAction");
      // The key -400308422 here matches the key passed in the trace call below, pairing this group
      // with its trace entry.
      composer = composer.t(-400308422);
      int dirty = changed;
      // Record which parameters changed since the last composition.
      if ((changed & 14) == 0) {
         // Bits 14 (0b1110) hold textId's state: 4 is stored when composer.i(textId) returns true
         // and 2 otherwise. Bits already supplied by the caller are kept as they are.
         dirty = changed | (composer.i(textId) ? 4 : 2);
      }

      if ((changed & 112) == 0) {
         // Bits 112 (0b1110000) hold onClickAction's state in the same way, one field higher: 32
         // when composer.l returns true, 16 otherwise.
         dirty |= composer.l(onClickAction) ? 32 : 16;
      }

      // Nothing changed and skipping is allowed: reuse the previous output.
      if ((dirty & 91) == 18 && composer.w()) {
         composer.D();
      } else {
         if (n_2.G()) {
            n_2.S(-400308422, dirty, -1, "com.mirotra.customer.core.payment.buttons.ButtonForAction (ButtonForAction.kt:19)");
         }

         Configuration configuration = (Configuration) composer.T(b1_2.f());
         // The width scales with the device; for example, a screen 400 dp wide gives 400 × 0.45 =
         // 180 dp.
         e_2 modifier = t_2.i(i1.e_2.a(q_2.i(t_2.r(e_2.a_5, h_2.l(configuration.screenWidthDp * 0.45F)), h_2.l(8)), g_2.c(h_2.l(20))), h_2.l(50));
         s_2 colors = l0.t_2.a.a(b_2.a(R.color.accent, composer, 6), b_2.a(R.color.text_primary_inverse, composer, 6), 0L, 0L, composer, l0.t_2.l << 12, 12);
         composer.e(-1707299972);
         boolean actionChanged = (dirty & 112) == 32;
         Object remembered = composer.f();
         // Recreate the click callback only when the action changed or nothing is remembered yet.
         if (actionChanged || remembered == k_2.a.a()) {
            final class OnClickFunction extends p_2 implements uk.a_2 {
               OnClickFunction() {
                  super(0);
               }

               public final void invokeAction() {
                  onClickAction.invoke();
               }

               @Override
               public Object invoke() {
                  this.invokeAction();
                  return ik.t_2.a;
               }
            }
            remembered = new OnClickFunction();
            composer.J(remembered);
         }

         // Reusing the stored wrapper keeps the same callback object across calls until
         // onClickAction changes.
         uk.a_2 onClick = (uk.a_2) remembered;
         composer.O();

         final class ButtonContent extends p_2 implements uk.q_2 {
            ButtonContent() {
               super(3);
            }

            public final void content(k0_2 rowScope, k_2 composer, int changed) {
               o_2.h(rowScope, "$this$Button");
               // This applies the same skip test to the label block's own argument mask, using 81
               // and 16.
               if ((changed & 81) == 16 && composer.w()) {
                  composer.D();
               } else {
                  if (n_2.G()) {
                     n_2.S(1528617290, changed, -1, "com.mirotra.customer.core.payment.buttons.ButtonForAction.<anonymous> (ButtonForAction.kt:31)");
                  }

                  // The label string is looked up from textId each time the label block runs.
                  String text = ResourceUtils.getString(textId);
                  o_2.g(text, "getString(...)");
                  v2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                  if (n_2.G()) {
                     n_2.R();
                  }
               }
            }

            @Override
            public Object invoke(Object scope, Object composer, Object changed) {
               this.content((k0_2) scope, (k_2) composer, ((Number) changed).intValue());
               return ik.t_2.a;
            }
         }

         // The label block is wrapped using key 1528617290, the same key its trace call uses.
         v_2.a(onClick, modifier, false, null, null, null, null, colors, null, c_2.b(composer, 1528617290, true, new ButtonContent()), composer, 805306368, 380);
         if (n_2.G()) {
            n_2.R();
         }
      }

      n2_2 scope = composer.B();
      if (scope != null) {
         // Lets the runtime recompose this button on its own.
         final class ScopeUpdate extends p_2 implements uk.p_2 {
            ScopeUpdate() {
               super(2);
            }

            public final void invoke(k_2 composer, int force) {
               // The callback re-enters with the original textId and onClickAction and passes
               // changed | 1 through d2_2.a; for example, changed 0 becomes d2_2.a(1).
               ButtonForActionKt.ButtonForAction(textId, onClickAction, composer, d2_2.a(changed | 1));
            }

            @Override
            public Object invoke(Object composer, Object force) {
               this.invoke((k_2) composer, ((Number) force).intValue());
               return ik.t_2.a;
            }
         }
         scope.a(new ScopeUpdate());
      }
   }
}
